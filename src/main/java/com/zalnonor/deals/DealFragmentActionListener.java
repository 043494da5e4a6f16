/*
 * Declares the callback a deal list uses to switch its row layout.
 */
package com.zalnonor.deals;

public interface DealFragmentActionListener {
    void setAlternateLayout();
}

/*
 * Generic one-method callback that hands a single value of type T back to its caller.
 */
package com.zalnonor.common;

public interface CallbackListener<T> {

    void onCallback(T object);

}

package com.zalnonor.home;

import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;

/**
 * This is used for the onItemClick called from the different Home Card Items
*/
public interface HomeItemOnClickListener {
    /**
     * position is the item's index in its pager, fixed when the item is created.
     */
    public void itemTappedAtPosition(Deal deal, int position);
    public void merchantTappedAtPosition(Merchant merchant, int position);
}

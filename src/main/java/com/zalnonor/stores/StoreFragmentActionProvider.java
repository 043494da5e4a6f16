package com.zalnonor.stores;

import com.zalnonor.sdk.models.Merchant;

/**
 * Interface used to unify the interface for an action provider with a store.
 */
public interface StoreFragmentActionProvider {

    /**
     * Returns the store whose actions the provider acts on.
     */
    public Merchant getStore();

}

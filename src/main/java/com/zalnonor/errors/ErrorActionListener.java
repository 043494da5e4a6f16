package com.zalnonor.errors;

/**
 * Listener for retrying a failed service call.
 */
public interface ErrorActionListener {

    /**
     * Called to retry the failed service call.
     */
    public void retryServiceCall();
}

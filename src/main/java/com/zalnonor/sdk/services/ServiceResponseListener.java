package com.zalnonor.sdk.services;

/**
 * Receives the outcome of a queued service call, on the main thread.
 */
public interface ServiceResponseListener<T> {

	public void onSuccessResponse(ServiceResponse<T> response);

	public void onErrorResponse(ServiceError error);
}

/*
 * Queues a request for blog posts from offset 0 and waits two seconds for the listener to run. The
 * test passes only if the success callback fired in that time. The listener writes the first
 * post's title on success or the Volley error message on failure into a string that becomes the
 * assertion message.
 */
package com.zalnonor.sdk.tests.services.clients;

import android.test.AndroidTestCase;

import com.zalnonor.sdk.models.BlogPost;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.BlogServiceClient;
import com.zalnonor.sdk.services.clients.ServiceClientParameters;

public class BlogServiceClientParametersTest
	extends AndroidTestCase
	implements ServiceClientParameters {
	
	BlogServiceClient blogServiceClient;
	
	boolean serviceFinishedSuccessfully = false;
	/**
	 * Holds a title or an error message, not a stack trace.
	 */
	String stackTrace = "";
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}
	
	public void testURIBuild() {
		blogServiceClient = new BlogServiceClient( getContext(), new ServiceResponseListener<BlogPost>() {
					@Override
					public void onSuccessResponse( ServiceResponse<BlogPost> response ) {
						serviceFinishedSuccessfully = true;
						stackTrace = response.getResults().get( 0 ).getTitle();
					}
					
					@Override
					public void onErrorResponse( ServiceError error ) {
						stackTrace = error.volleyError.getMessage();
					}
				} );
		
		blogServiceClient.queueBlogPosts( 0 );
		
		try {
			// The listener must have run within this fixed wait, or the assertion fails.
			Thread.sleep( 2000 );
		} catch( InterruptedException e ) {
			e.printStackTrace();
		}
		
		// Fails with the error message when the error path ran, and with an empty message when no
		// response arrived.
		assertEquals( "Data: " + stackTrace, true, serviceFinishedSuccessfully );
	}
}

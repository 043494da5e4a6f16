package com.zalnonor.sdk.services.clients;

/**
 * Hosts the service clients talk to. Each is a placeholder that AbstractServiceClient resolves
 * through the system property "zalnonor.host.&lt;placeholder&gt;", falling back to the placeholder.
 */
public interface ServiceClient {

	public static final String API_HOST = "api-host.example";
	public static final String BLOG_HOST = "blog-host.example";
}

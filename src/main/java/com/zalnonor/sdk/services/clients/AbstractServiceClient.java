package com.zalnonor.sdk.services.clients;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the service clients: builds URLs against the service hosts, creates the Volley
 * requests, maps JSON answers to T and turns Volley errors into a ServiceError for the listener.
 */
public abstract class AbstractServiceClient<T> implements Response.Listener<JSONObject>, Response.ErrorListener, ServiceClient, ServiceClientParameters {

	/**
	 * Where the next download goes and how its answer maps: the array under the key path (or the
	 * bare body, object or array, without one) mapped to the mapping type.
	 */
	public static class ZalnoNorRequest {
		private URL url;
		private String jsonMappingKeyPath;
		private Class<?> jsonMappingType;

		public URL getUrl() {
			return url;
		}

		public void setUrl(URL url) {
			this.url = url;
		}

		public String getJsonMappingKeyPath() {
			return jsonMappingKeyPath;
		}

		public void setJsonMappingKeyPath(String jsonMappingKeyPath) {
			this.jsonMappingKeyPath = jsonMappingKeyPath;
		}

		public Class<?> getJsonMappingType() {
			return jsonMappingType;
		}

		public void setJsonMappingType(Class<?> jsonMappingType) {
			this.jsonMappingType = jsonMappingType;
		}
	}

	protected Context ctx;
	protected ServiceResponseListener<T> responseListener;
	protected ZalnoNorRequest zalnoNorRequest;

	public AbstractServiceClient(Context context) {
		this(context, null);
	}

	public AbstractServiceClient(Context context, ServiceResponseListener<T> serviceResponseListener) {
		ctx = context;
		responseListener = serviceResponseListener;
		commonInit();
	}

	/**
	 * Called once from the constructor; subclasses set their mapping here.
	 */
	protected void commonInit() {
		zalnoNorRequest = new ZalnoNorRequest();
	}

	/**
	 * Receives the JSON object answers of the default requests. It does nothing here; subclasses
	 * map the answer and tell the listener.
	 */
	@Override
	public void onResponse(JSONObject response) {
	}

	/**
	 * Passes a failed request to the listener as a ServiceError.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (responseListener != null) {
			responseListener.onErrorResponse(createServiceError(error));
		}
	}

	protected ServiceError createServiceError(VolleyError error) {
		ServiceError serviceError = new ServiceError();
		serviceError.errorType = error instanceof NoConnectionError ? ServiceError.ErrorType.NO_CONNECTION_ERROR : ServiceError.ErrorType.SERVICE_ERROR;
		serviceError.volleyError = error;
		return serviceError;
	}

	/**
	 * The service writes its times as New York wall-clock time without a zone; they are read in the
	 * device's zone, and Deal.getStartsOn shifts its start time by the difference.
	 */
	protected Gson createGson() {
		return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
	}

	protected String getHTTPScheme() {
		return "http";
	}

	protected boolean shouldAddMobileFlag() {
		return true;
	}

	/**
	 * Builds the full URL against the API host.
	 */
	protected URL getURL(String resourcePath, List<NameValuePair> urlParameters) {
		return getURL(API_HOST, resourcePath, urlParameters);
	}

	protected URL getURL(String host, String resourcePath, List<NameValuePair> urlParameters) {
		try {
			return new URL(getURI(host, resourcePath, urlParameters));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * @deprecated use {@link #getURL(String, List)}
	 */
	@Deprecated
	protected String getURI(String resourcePath, List<NameValuePair> urlParameters) {
		return getURI(API_HOST, resourcePath, urlParameters);
	}

	/**
	 * Gives e.g. "http://localhost:8080/api/v1/deals?offset=0&mobile=true" for the host
	 * placeholder "api-host.example" when the property "zalnonor.host.api-host.example" is
	 * "localhost:8080". A parameter with a null value is sent empty.
	 *
	 * @deprecated use {@link #getURL(String, String, List)}
	 */
	@Deprecated
	protected String getURI(String host, String resourcePath, List<NameValuePair> urlParameters) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		if (urlParameters != null) {
			parameters.addAll(urlParameters);
		}
		if (shouldAddMobileFlag()) {
			parameters.add(new BasicNameValuePair(MOBILE_FLAG_PARAMETER, "true"));
		}
		StringBuilder uri = new StringBuilder(getHTTPScheme()).append("://").append(System.getProperty("zalnonor.host." + host, host)).append('/').append(resourcePath);
		for (int i = 0; i < parameters.size(); i++) {
			String value = parameters.get(i).getValue();
			uri.append(i == 0 ? '?' : '&').append(Uri.encode(parameters.get(i).getName())).append('=').append(value == null ? "" : Uri.encode(value));
		}
		return uri.toString();
	}

	protected JsonObjectRequest createDefaultGETRequest(String resourcePath, String tag) {
		return createDefaultGETRequest(resourcePath, tag, null);
	}

	/**
	 * A GET whose JSON object answer goes to {@link #onResponse(JSONObject)}.
	 */
	protected JsonObjectRequest createDefaultGETRequest(String resourcePath, String tag, List<NameValuePair> urlParameters) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getURL(resourcePath, urlParameters).toString(), this, this);
		request.setTag(tag);
		return request;
	}

	/**
	 * A GET whose JSON array answer goes to the given listener.
	 */
	protected JsonArrayRequest createDefaultArrayGETRequest(String resourcePath, String tag, List<NameValuePair> urlParameters, Response.Listener<JSONArray> listener) {
		JsonArrayRequest request = new JsonArrayRequest(getURL(resourcePath, urlParameters).toString(), listener, this);
		request.setTag(tag);
		return request;
	}

	/**
	 * A POST of the JSON object body (none when null) whose answer goes to
	 * {@link #onResponse(JSONObject)}.
	 */
	protected JsonObjectRequest createDefaultPOSTRequest(String resourcePath, JSONObject body, String tag, List<NameValuePair> urlParameters) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getURL(resourcePath, urlParameters).toString(), body, this, this);
		request.setTag(tag);
		return request;
	}

	protected JsonObjectRequest createDefaultDELETERequest(String resourcePath, String tag, List<NameValuePair> urlParameters) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.DELETE, getURL(resourcePath, urlParameters).toString(), this, this);
		request.setTag(tag);
		return request;
	}

	/**
	 * Blocking GET of zalnoNorRequest's URL on the calling thread, which must not be the main
	 * thread. Any status outside 2xx or unreadable answer throws.
	 */
	protected List<T> downloadData() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) zalnoNorRequest.getUrl().openConnection();
		try {
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + zalnoNorRequest.getUrl());
			}
			String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			return parse(body, zalnoNorRequest.getJsonMappingKeyPath(), zalnoNorRequest.getJsonMappingType()).getResults();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Queues a GET of zalnoNorRequest's URL. The answer is mapped off the main thread and reaches
	 * the listener (which may be null) on the main thread.
	 */
	protected void downloadDataAsync(final ServiceResponseListener<T> listener) {
		final String keyPath = zalnoNorRequest.getJsonMappingKeyPath();
		final Class<?> type = zalnoNorRequest.getJsonMappingType();
		Request<ServiceResponse<T>> request = new Request<ServiceResponse<T>>(Request.Method.GET, zalnoNorRequest.getUrl().toString(), new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (listener != null) {
					listener.onErrorResponse(createServiceError(error));
				}
			}
		}) {
			@Override
			protected Response<ServiceResponse<T>> parseNetworkResponse(NetworkResponse response) {
				try {
					return Response.success(parse(new String(response.data, "UTF-8"), keyPath, type), null);
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(ServiceResponse<T> response) {
				if (listener != null) {
					listener.onSuccessResponse(response);
				}
			}
		};
		RequestQueueManager.getInstance(ctx).getRequestQueue().add(request);
	}

	/**
	 * Maps a JSON answer: a bare array item by item, the array under keyPath of an object (with its
	 * "total_count"), or else the object itself. Runs off the main thread.
	 */
	@SuppressWarnings("unchecked")
	protected ServiceResponse<T> parse(String body, String keyPath, Class<?> type) throws Exception {
		Gson gson = createGson();
		JsonElement json = JsonParser.parseString(body);
		JsonArray array = new JsonArray();
		int totalCount = -1;
		if (json.isJsonArray()) {
			array = json.getAsJsonArray();
		} else if (keyPath != null) {
			JsonObject object = json.getAsJsonObject();
			array = object.getAsJsonArray(keyPath);
			totalCount = object.has("total_count") ? object.get("total_count").getAsInt() : -1;
		} else {
			array.add(json);
		}
		List<T> results = new ArrayList<T>();
		for (JsonElement element : array) {
			results.add((T) gson.fromJson(element, type));
		}
		didParseResults(results);
		ServiceResponse<T> serviceResponse = new ServiceResponse<T>();
		serviceResponse.setResults(results);
		serviceResponse.setTotalCount(totalCount < 0 ? results.size() : totalCount);
		return serviceResponse;
	}

	/**
	 * Called off the main thread with freshly mapped results, before they reach anyone.
	 */
	protected void didParseResults(List<T> results) {
	}
}

package com.zalnonor.sdk.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

/**
 * Holds the one Volley request queue of the application and an image loader with a small memory
 * cache on top of it.
 */
public class RequestQueueManager {

	private static RequestQueueManager instance;

	private Context ctx;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private RequestQueueManager(Context context) {
		ctx = context;
		// Built by hand rather than by Volley.newRequestQueue, whose fallback stack for old Android
		// versions needs Apache's HttpClient.
		requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
		requestQueue.start();
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * A new application context (a new process or test) gets a new queue; the old one is stopped.
	 * A null context, as from a fragment that is no longer attached, gets the current queue.
	 */
	public static synchronized RequestQueueManager getInstance(Context context) {
		if (instance == null || (context != null && instance.ctx != context.getApplicationContext())) {
			if (instance != null) {
				instance.requestQueue.stop();
			}
			instance = new RequestQueueManager(context.getApplicationContext());
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}

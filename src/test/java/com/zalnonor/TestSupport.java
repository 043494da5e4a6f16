package com.zalnonor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.stubservice.StubService;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps for the app's tests: a fresh stub service, MainActivity started as the launcher
 * starts it, and waiting while the service's replies reach the main looper.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Starts the stub service (once per run) with its data as shipped.
	 */
	public static void startService() throws Exception {
		StubService.start();
		StubService.reset();
	}

	/**
	 * Starts MainActivity as the launcher starts it, on Home, and waits until Home's loads have landed.
	 */
	public static MainActivity startMainActivity() throws Exception {
		final MainActivity[] activity = new MainActivity[1];
		openHome(() -> activity[0] = Robolectric.buildActivity(MainActivity.class).setup().get());
		return activity[0];
	}

	/**
	 * Runs the step, which opens Home, and waits until both of Home's loads (at once and 333 ms
	 * later) have landed: each ends with the answer to its request for the eight popular stores. A
	 * load that lands after a test has left Home would replace pages that are gone.
	 */
	public static void openHome(Runnable step) throws Exception {
		waitForAnswers("/api/v1/merchants?offset=0&limit=8&", 2, step);
	}

	/**
	 * Runs the step, then waits until the app has taken in the service's answers to that many
	 * requests whose address holds the text.
	 */
	public static void waitForAnswers(final String address, int answers, Runnable step) throws Exception {
		RequestQueue queue = RequestQueueManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
		final AtomicInteger answered = new AtomicInteger();
		// Volley tells this once the answer has been handed to the app.
		RequestQueue.RequestFinishedListener<Object> listener = request -> {
			if (request.getUrl().contains(address)) {
				answered.incrementAndGet();
			}
		};
		queue.addRequestFinishedListener(listener);
		try {
			step.run();
			waitFor(() -> answered.get() >= answers);
		} finally {
			queue.removeRequestFinishedListener(listener);
		}
	}

	/**
	 * Runs the main looper, its clock going on as on a device, until the condition holds; fails
	 * after 20 s.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Condition not met within 20 s");
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Runs the main looper, its clock going on, for the given time, so that replies in flight arrive.
	 */
	public static void idleFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/**
	 * The texts of the shown TextViews under the view, in layout order.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * What the stub service holds now: users, engagements and push subscriptions.
	 */
	public static JsonObject serviceState() throws Exception {
		URL url = new URL("http://" + System.getProperty("zalnonor.host.api-host.example") + "/stub/state");
		try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
}

package com.zalnonor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnonor.stubservice.StubService;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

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
	 * Starts MainActivity and waits until Home has loaded twice: it loads again 333 ms after it
	 * opens, and a load that ends after a test has left Home would replace pages that are gone.
	 */
	public static MainActivity startMainActivity() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager topDeals = (ViewPager) activity.findViewById(R.id.top_deals_view_pager);
		final PullToRefreshLayout home = (PullToRefreshLayout) ((ViewGroup) activity.getSupportFragmentManager()
				.findFragmentById(R.id.content).getView()).getChildAt(0);
		waitFor(() -> topDeals.getAdapter() != null);
		final PagerAdapter firstLoad = topDeals.getAdapter();
		waitFor(() -> topDeals.getAdapter() != firstLoad && !home.isRefreshing());
		return activity;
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

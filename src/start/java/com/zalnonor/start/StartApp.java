package com.zalnonor.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.TestSupport;
import com.zalnonor.stubservice.StubService;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stub service, launches MainActivity under Robolectric
 * pointed at it, lets time pass on the main looper (as on a device) until Home is filled and its
 * images have landed, prints the texts on screen and writes a screenshot to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

	private static final int[] HOME_PAGERS = { R.id.top_deals_view_pager, R.id.popular_categories_view_pager,
			R.id.popular_stores_view_pager, R.id.trending_deals_view_pager };

	@Test
	public void start() throws Exception {
		TestSupport.startService();
		MainActivity activity = TestSupport.startMainActivity();
		final View root = activity.getWindow().getDecorView();

		TestSupport.waitFor(() -> homeIsFilled(root) && imagesHaveLanded(root));

		System.out.println("=== Screen: " + activity.getActionBar().getTitle());
		printTexts(root);

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== Screenshot: target/home-screen.png");
		StubService.stop();
	}

	private static boolean homeIsFilled(View root) {
		for (int id : HOME_PAGERS) {
			ViewPager pager = (ViewPager) root.findViewById(id);
			if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True once every shown image view that names an image shows it.
	 */
	private static boolean imagesHaveLanded(View view) {
		if (view instanceof NetworkImageView && view.isShown() && ((NetworkImageView) view).getImageURL() != null) {
			return ((NetworkImageView) view).getDrawable() != null;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (!imagesHaveLanded(((ViewGroup) view).getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Prints the texts of the TextViews that are on screen, top to bottom and left to right.
	 */
	private static void printTexts(View root) {
		final Map<TextView, Rect> shown = new HashMap<TextView, Rect>();
		collectShownTexts(root, shown);
		List<TextView> views = new ArrayList<TextView>(shown.keySet());
		Collections.sort(views, (a, b) -> shown.get(a).top != shown.get(b).top ? shown.get(a).top - shown.get(b).top
				: shown.get(a).left - shown.get(b).left);
		for (TextView view : views) {
			System.out.println(view.getText());
		}
	}

	private static void collectShownTexts(View view, Map<TextView, Rect> shown) {
		Rect rect = new Rect();
		if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.put((TextView) view, rect);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectShownTexts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}

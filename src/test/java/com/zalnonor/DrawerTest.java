package com.zalnonor;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	private static final String[] ROWS = { "HOME", "DEALS", "COUPONS", "CATEGORIES", "STORES", "SAVED ITEMS" };
	private static final String[] TITLES = { "ZalnoNor", "Deals", "Coupons", "Categories", "Stores", "Saved Items" };
	/** The service requests that each section makes on opening, and how many; Saved Items makes none signed out. */
	private static final String[] LOADS = { null, "/api/v1/deals?", "/api/v1/coupons?", null, "/api/v1/merchants?", "" };
	private static final int[] ANSWERS = { 0, 2, 2, 0, 1, 0 };

	private MainActivity mActivity;
	private ListView mDrawer;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
		mDrawer = (ListView) mActivity.findViewById(R.id.drawer_list_view);
	}

	/**
	 * Checks the action bar title and that of the drawer rows only the given one is drawn in blue.
	 */
	private void assertShown(int position) {
		assertEquals(TITLES[position], mActivity.getActionBar().getTitle());
		for (int i = 0; i < TITLES.length; i++) {
			TextView row = (TextView) mDrawer.getChildAt(i).findViewById(R.id.drawer_section_text_view);
			assertEquals(ROWS[i], row.getText().toString());
			assertEquals(mActivity.getResources().getColor(i == position ? R.color.bd_blue_mid : R.color.gray_mid),
					row.getCurrentTextColor());
		}
	}

	/**
	 * Taps the drawer row and waits until the section's loads have landed, so that the next step
	 * leaves none in flight. Categories may come from memory, so its list is waited for instead.
	 */
	private void open(final int position) throws Exception {
		Runnable tap = () -> mDrawer.performItemClick(mDrawer.getChildAt(position), position, position);
		if (position == 0) {
			TestSupport.openHome(tap);
		} else if (position == 3) {
			tap.run();
			TestSupport.waitFor(() -> ((ListView) mActivity.findViewById(R.id.category_list_view)).getChildCount() == 5);
		} else {
			TestSupport.waitForAnswers(LOADS[position], ANSWERS[position], tap);
		}
	}

	@Test
	public void drawerRowsOpenTheirSectionHighlightedAndTitled() throws Exception {
		TestSupport.idleFor(100);
		assertShown(0);
		for (int position : new int[] { 1, 2, 3, 4, 5, 0 }) {
			open(position);
			assertShown(position);
		}
		mActivity.onBackPressed();
		TestSupport.idleFor(100);
		assertShown(5);
	}
}

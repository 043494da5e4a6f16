/*
 * Tests the saved-items screen of a signed-in user against the stub service; user id 1 is set on
 * the session before the activity starts. A deal is saved from the Deals list by a long press and
 * a confirmed dialog, then found and removed on the Deals tab of Saved Items, with the service's
 * engagement list checked each time. The second test fails the item lookup and then the engagement
 * lookup, to see first one failing tab and then a single error page. The helpers reach the current
 * content fragment's pager and return null for a page whose list is not yet built.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.saveditems.SavedItemsViewPagerFragment;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.sdk.services.clients.EngagementServiceClient;
import com.zalnonor.stubservice.StubService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedItemsTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		Session.getInstance(RuntimeEnvironment.getApplication()).setUserId("1");
		mActivity = TestSupport.startMainActivity();
	}

	private ViewPager pager() {
		return (ViewPager) mActivity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.pager);
	}

	/** The list of the pager's page, or null while it is not built. */
	private ListView list(int page) {
		FragmentViewPagerAdapter adapter = (FragmentViewPagerAdapter) pager().getAdapter();
		View view = adapter == null || adapter.getCount() <= page ? null : adapter.getItem(page).getView();
		ListView list = view == null ? null : (ListView) view.findViewById(R.id.list_view);
		// A list with no adapter counts as not built, so callers can wait on null.
		return list == null || list.getAdapter() == null ? null : list;
	}

	/** Long-presses the row and answers the confirm dialog with Yes; returns the dialog's message. */
	private String longPressAndConfirm(ListView list, int position) {
		// Calls the listener directly and passes the position as the id too. getChildAt takes the
		// position as a child index, which holds only while the list is at its top.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return shadowOf(dialog).getMessage().toString();
	}

	private JsonArray savedOnService() throws Exception {
		// Saves for user 1 sit under that id in the service's engagements.
		return TestSupport.serviceState().getAsJsonObject("engagements").getAsJsonArray("1");
	}

	@Test
	public void aDealSavedFromTheDealsListShowsInSavedItemsAndIsRemovedThere() throws Exception {
		// Deals is left only once both of its tabs have landed.
		TestSupport.waitForAnswers("/api/v1/deals?", 2, () -> mActivity.navigateToDrawerPosition(1));
		TestSupport.waitFor(() -> list(0) != null && list(0).getCount() > 0);
		Deal newest = (Deal) list(0).getAdapter().getItem(0);
		// Deal 107 is the newest and heads the first tab.
		assertEquals("107", newest.getDealId());

		assertTrue(longPressAndConfirm(list(0), 0).startsWith("Do you want to save"));
		// Waits on the row's own Deal object, which the save marks.
		TestSupport.waitFor(() -> newest.getSavedStatus());
		assertEquals(1, savedOnService().size());
		assertEquals("deal", savedOnService().get(0).getAsJsonObject().get("item_type").getAsString());
		assertEquals("107", savedOnService().get(0).getAsJsonObject().get("item_id").getAsString());

		// Drawer position 5 opens Saved Items, where the Deals tab is page 1 of three.
		mActivity.navigateToDrawerPosition(5);
		TestSupport.waitFor(() -> mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SavedItemsViewPagerFragment
				&& list(1) != null && !TestSupport.texts(list(1)).isEmpty());
		assertEquals(3, pager().getAdapter().getCount());
		assertEquals("Stores Deals Coupons", pager().getAdapter().getPageTitle(0) + " " + pager().getAdapter().getPageTitle(1)
				+ " " + pager().getAdapter().getPageTitle(2));
		assertEquals(Arrays.asList(newest.getHeadline()), TestSupport.texts(list(1)).subList(0, 1));
		Deal saved = (Deal) list(1).getAdapter().getItem(0);
		assertTrue(saved.getSavedStatus());

		assertTrue(longPressAndConfirm(list(1), 0).startsWith("Do you want to remove"));
		TestSupport.waitFor(() -> list(1) != null && TestSupport.texts(list(1)).equals(Arrays.asList("No results found")));
		assertEquals(0, savedOnService().size());
		// The Deal read from the Saved Items list is also marked unsaved.
		assertFalse(saved.getSavedStatus());
	}

	@Test
	public void aFailedLookupShowsAnErrorPageAndItsRetryReloadsTheSavedItems() throws Exception {
		new EngagementServiceClient(mActivity).saveItem("deal", "101");
		TestSupport.waitFor(() -> PushTest.saved() != null);
		// Failing only the lookup by ids leaves the engagements working, so only the Deals tab
		// fails, and it is titled Error.
		StubService.fail("/api/v1/deals?ids=");
		mActivity.navigateToDrawerPosition(5);
		TestSupport.waitFor(() -> mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SavedItemsViewPagerFragment
				&& list(1) != null);
		assertEquals("Stores Error Coupons", pager().getAdapter().getPageTitle(0) + " " + pager().getAdapter().getPageTitle(1)
				+ " " + pager().getAdapter().getPageTitle(2));
		assertEquals("[Something went wrong. Please try again., Retry]", TestSupport.texts(list(1)).toString());

		// A failed lookup of the saved items themselves leaves a single error page.
		StubService.fail("/users/1/engagements");
		list(1).findViewById(R.id.retry_button).performClick();
		// Waits for the pager to drop to a single page.
		TestSupport.waitFor(() -> pager().getAdapter().getCount() == 1 && list(0) != null);
		assertEquals("[Something went wrong. Please try again., Retry]", TestSupport.texts(list(0)).toString());
	}
}

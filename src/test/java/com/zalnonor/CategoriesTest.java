/*
 * Drives the categories section of the main activity against the service started in setUp. The
 * tests expand a root row, choose a sub-category and page its deals, build the sorted root list
 * from a flat category array, and recover from failed category, deal and coupon requests. Each
 * test starts from an empty singleton and a fresh service, so categories built in another test
 * cannot fill the list without a request.
 */
package com.zalnonor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalnonor.categories.CategoriesSingleton;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.common.ResultsFragment;
import com.zalnonor.common.ResultsViewPagerFragment;
import com.zalnonor.sdk.models.Category;
import com.zalnonor.stubservice.StubService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		// The singleton's instance field is private, so reflection sets it to null. Without this,
		// categories built by an earlier test would stay in memory and be shown without asking the
		// service.
		Field instance = CategoriesSingleton.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		TestSupport.startService();
	}

	private static List<String> names(Category[] categories) {
		List<String> names = new ArrayList<String>();
		for (Category category : categories) {
			names.add(category.getName());
		}
		return names;
	}

	/**
	 * Returns the list view of one results tab. The page fragment must already have a view; before
	 * that, getView() is null and this throws, so callers only use it inside waitFor conditions
	 * that first check the adapter.
	 */
	private ListView tab(ViewPager pager, int position) {
		Fragment page = ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(position);
		return (ListView) page.getView().findViewById(R.id.list_view);
	}

	@Test
	public void rootRowsOpenToTheirSubCategoriesAndAChoiceShowsItsDealsAndCoupons() throws Exception {
		mActivity = TestSupport.startMainActivity();
		// Position 3 of the drawer is the categories section.
		mActivity.navigateToDrawerPosition(3);
		TestSupport.idleFor(200);
		ListView list = (ListView) mActivity.findViewById(R.id.category_list_view);
		// Waits until the adapter is set and five rows are laid out. The second of those rows is
		// the Electronics root.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 5);
		View electronics = list.getChildAt(1);
		assertEquals("Electronics", TestSupport.texts(electronics).get(0));

		electronics.findViewById(R.id.expandable_toggle_button).performClick();
		ViewGroup subCategories = (ViewGroup) electronics.findViewById(R.id.expandable);
		// Once expanded, the row's texts are the root's own name followed by its sub-category
		// rows, starting with an "All" entry for the root itself.
		assertEquals(Arrays.asList("Electronics", "All Electronics", "Laptops", "Phones", "TVs"),
				TestSupport.texts(electronics));

		// Child 1 of the expanded group is Laptops, because child 0 is the All Electronics row;
		// the title check below confirms the choice.
		subCategories.getChildAt(1).performClick();
		TestSupport.idleFor(200);
		assertEquals("Laptops", mActivity.getActionBar().getTitle());
		ResultsViewPagerFragment results = (ResultsViewPagerFragment) mActivity.getSupportFragmentManager()
				.findFragmentById(R.id.content);
		ViewPager pager = (ViewPager) results.getView().findViewById(R.id.pager);
		// Tab 0 holds deals and tab 1 coupons. The wait covers the adapter being set and both tabs
		// having rows, because onScroll below needs tab 0's fragment and list to exist.
		TestSupport.waitFor(() -> pager.getAdapter() != null && tab(pager, 1).getChildCount() > 0 && tab(pager, 0).getCount() == 2);
		assertEquals(Arrays.asList("Bolt Electronics: 15% off laptops"), TestSupport.texts(tab(pager, 1)).subList(0, 1));

		// Paging asks for the next page (offset 30), which adds nothing here, not the first again.
		TestSupport.waitForAnswers("?offset=30&", 2,
				() -> ((ResultsFragment) ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(0)).onScroll(tab(pager, 0), 15, 1, 2));
		// The onScroll arguments follow AbsListView.OnScrollListener: first visible row 15, 1
		// visible, 2 in total. The request carries offset 30, and afterwards the deals tab counts
		// one row more than before while the coupons tab is unchanged.
		assertEquals(3, tab(pager, 0).getCount());
		assertEquals(1, tab(pager, 1).getCount());
	}

	@Test
	public void rootsAreSortedByNameEachFollowedByItselfThenItsSubCategoriesMatchedIgnoringCase() throws Exception {
		// All URIs share one base, so a child's parent_uri is matched against a root's uri text.
		// Jeans names its parent in capitals and still lands under Clothing.
		String base = "http://h/api/v1/categories/";
		Category[] all = new Gson().fromJson("[{name:'Sports',uri:'" + base + "sports'},"
				+ "{name:'Shoes',uri:'" + base + "shoes',parent_uri:'" + base + "clothing'},"
				+ "{name:'Fitness',uri:'" + base + "fitness',parent_uri:'" + base + "sports'},"
				+ "{name:'Travel',uri:'" + base + "travel'},"
				+ "{name:'Jeans',uri:'" + base + "jeans',parent_uri:'" + base + "CLOTHING'},"
				+ "{name:'Clothing',uri:'" + base + "clothing'},"
				// Its name sorts before Sports, its URI after.
				+ "{name:'Home',uri:'" + base + "zhome'},"
				+ "{name:'Decor',uri:'" + base + "decor',parent_uri:'" + base + "zhome'}]", Category[].class);
		// A one-element array lets the lambda store the callback's result, since a lambda can only
		// capture effectively final locals.
		Category[][] built = new Category[1][];
		CategoriesSingleton.getInstance().buildRootCategoriesFromAllCategories(Arrays.asList(all),
				categories -> built[0] = categories);
		// The result arrives through the callback, so the test waits for it rather than reading
		// built[0] at once.
		TestSupport.waitFor(() -> built[0] != null);

		// Only the four entries without parent_uri become roots. By name they sort as Clothing,
		// Home, Sports, Travel.
		assertEquals(Arrays.asList("Clothing", "Home", "Sports", "Travel"), names(built[0]));
		// Each root's sub-category list starts with the root itself, followed by its children by
		// name.
		assertEquals(Arrays.asList("Clothing", "Jeans", "Shoes"), names(built[0][0].getSubCategories()));
		assertEquals(Arrays.asList("Home", "Decor"), names(built[0][1].getSubCategories()));
		assertEquals(Arrays.asList("Sports", "Fitness"), names(built[0][2].getSubCategories()));
		// A root with no children still lists itself, so its list is never empty.
		assertEquals(Arrays.asList("Travel"), names(built[0][3].getSubCategories()));
		// The built array is also what the singleton hands out afterwards.
		assertArrayEquals(built[0], CategoriesSingleton.getInstance().getRootCategories());
	}

	@Test
	public void aRetryThatFailsAgainShowsItsErrorRowAndResultsRetriedAfterOneFailedCallShowBothTabs() throws Exception {
		mActivity = TestSupport.startMainActivity();
		// Every categories request fails from here until StubService.reset(), so the retry tapped
		// below fails as well.
		StubService.fail("/api/v1/categories");
		mActivity.navigateToDrawerPosition(3);
		TestSupport.waitFor(() -> mActivity.findViewById(R.id.category_list_view) != null
				&& mActivity.findViewById(R.id.category_list_view).findViewById(R.id.retry_button) != null);
		final ListView list = (ListView) mActivity.findViewById(R.id.category_list_view);
		// Waits for exactly one more categories answer after the retry tap, then for the error row
		// to be back. Alpha 1 checks the list is fully opaque after the failed retry.
		TestSupport.waitForAnswers("/api/v1/categories", 1, () -> list.findViewById(R.id.retry_button).performClick());
		TestSupport.waitFor(() -> list.findViewById(R.id.retry_button) != null);
		assertEquals(1f, list.getAlpha(), 0f);

		// Deals answer, coupons fail: one error page, whose retry brings both tabs.
		StubService.reset();
		// Only the coupons request fails, so deals alone would answer. The page must still come up
		// as one error page, with the retry button in tab 0.
		StubService.fail("/api/v1/coupons?");
		mActivity.addFragment(ResultsViewPagerFragment.newCategoryInstance("laptops"), "Category Slug Deals");
		TestSupport.idleFor(200);
		final ViewPager pager = (ViewPager) mActivity.getSupportFragmentManager().findFragmentById(R.id.content).getView()
				.findViewById(R.id.pager);
		TestSupport.waitFor(() -> pager.getAdapter() != null && tab(pager, 0).findViewById(R.id.retry_button) != null);
		// The layout button, shown on the error page too, has no list to switch there.
		shadowOf(mActivity).clickMenuItem(R.id.action_grid_layout_change);
		// Clearing the failure before the retry lets both requests answer. The pager then has two
		// pages, with coupons laid out and two rows in the deals tab.
		StubService.reset();
		tab(pager, 0).findViewById(R.id.retry_button).performClick();
		TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
				&& tab(pager, 1).getChildCount() > 0 && tab(pager, 0).getCount() == 2);
	}
}

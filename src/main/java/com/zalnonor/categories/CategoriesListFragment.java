/*
 * Shows the category tree in a pull-to-refresh list whose rows expand to reveal sub-categories.
 * Root categories come from the CategoriesSingleton cache when it holds any. Otherwise a
 * CategoriesServiceClient request is queued, and a successful response is turned into roots on a
 * background thread before setCategories binds them. setCategories installs a
 * CategoriesBaseAdapter and hooks expand and collapse events; these restyle the header at once,
 * store the selected position in the adapter and rebind the list when the arrow rotation ends.
 * Choosing a sub-category logs an analytics path and opens a results fragment for its slug.
 */
package com.zalnonor.categories;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.AbstractListViewFragment;
import com.zalnonor.common.ZalnoNorFont;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.ResultsViewPagerFragment;
import com.zalnonor.sdk.models.Category;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.CategoriesServiceClient;
import com.expandablelistview.AbstractSlideExpandableListAdapter;
import com.expandablelistview.SlideExpandableListAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Fragment displaying a {@literal ListView} of all available {@link Category}s.
 * 
 */
public class CategoriesListFragment extends AbstractListViewFragment<Category>
		implements
			DrawerSectionFragment,
			FragmentConstants,
			CategoriesSelectionListener,
			AnalyticsPathNames,
			AnalyticsParameters {

	/** Creates a new Instance of this Fragment. */
	public static CategoriesListFragment newInstance() {
		// The title travels in the arguments under the FragmentTitle key, so it is kept when the
		// framework recreates the fragment.
		CategoriesListFragment categoriesListFragment = new CategoriesListFragment();
		Bundle args = new Bundle();
		args.putString("FragmentTitle", "Categories");
		categoriesListFragment.setArguments(args);
		return categoriesListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) inflater.inflate(R.layout.fragment_categories,
				container, false);
		mPullToRefreshLayout = pullToRefreshLayout;
		mListView = (ListView) pullToRefreshLayout.findViewById(R.id.category_list_view);
		// Attach pull-to-refresh to the layout
		ActionBarPullToRefresh.from(getActivity()).setup(pullToRefreshLayout);

		MainActivity mainActivity = (MainActivity) getActivity();

		// Loads on a first creation, and also when the list has no adapter or an empty one, so a
		// restored fragment with nothing to show loads again.
		if (savedInstanceState == null || mListView.getAdapter() == null || mListView.getAdapter().getCount() == 0) {
			executeServiceCall();
		}

		mainActivity.invalidateOptionsMenu();

		return pullToRefreshLayout;
	}

	private CategoriesBaseAdapter mCategoriesAdapter;
	private List<Category> mCategoryList;

	public void setCategories(final List<Category> categories) {
		mCategoriesAdapter = new CategoriesBaseAdapter(getActivity(), categories, this);
		mListView.setAdapter(mCategoriesAdapter);
		// The cast requires the list view's getAdapter to return a SlideExpandableListAdapter
		// wrapping the adapter just set. Any other adapter type throws ClassCastException here.
		SlideExpandableListAdapter expandableListAdapter = (SlideExpandableListAdapter) mListView.getAdapter();
		expandableListAdapter
				.setItemExpandCollapseListener(new AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener() {
					/**
					 * {@inheritDoc}
					 */
					@Override
					public void onExpand(View itemView, int position, View button) {
						// Selected
						button.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
						itemView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));

						// Remove selected state from previous view before it
						// was collapsed
						mCategoriesAdapter.setPreviousViewSelectedToNormal();

						// The expand toggle is cast to RelativeLayout and only its direct children
						// are restyled. A TextView gets the selected colour and bold typeface; an
						// ImageView gets the expanded arrow and a rotation.
						RelativeLayout rootCategoryLayout = (RelativeLayout) button;
						// Update colors or icons from Normal state to Selected
						// state
						for (int i = 0; i < rootCategoryLayout.getChildCount(); i++) {
							if (rootCategoryLayout.getChildAt(i) instanceof TextView) {
								TextView textView = ((TextView) rootCategoryLayout.getChildAt(i));
								textView.setTextColor(getActivity().getResources().getColor(R.color.bd_blue_mid));
								textView.setTypeface(ZalnoNorFont.getInstance(getActivity()).getBoldTypeFace());
							} else if (rootCategoryLayout.getChildAt(i) instanceof ImageView) {
								final ImageView imageView = ((ImageView) rootCategoryLayout.getChildAt(i));
								imageView.setImageDrawable(getActivity().getResources().getDrawable(
										R.drawable.category_arrow_expanded));
								RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
										getActivity(), R.anim.animation_rotate_90);
								rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										// Rebinding after the rotation makes getView redraw every
										// row from the adapter's selected position, which was
										// already stored when this listener fires.
										mCategoriesAdapter.notifyDataSetChanged();
									}
								});
								imageView.setAnimation(rotateAnimation);
							}
						}
						// Runs before the animation ends, so the rebind started in onAnimationEnd
						// draws this position in the selected style.
						mCategoriesAdapter.setCurrentPositionSelected(position);
					}

					/**
					 * {@inheritDoc}
					 */
					@Override
					public void onCollapse(View itemView, int position, View button) {
						// Reverses onExpand: background, label and arrow return to the normal
						// style, and the same rotation resource is played.
						button.setBackgroundColor(getActivity().getResources().getColor(R.color.off_white));
						itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.off_white));

						RelativeLayout rootCategoryLayout = (RelativeLayout) button;
						// Update colors or icons from Selected state to Normal
						// state
						for (int i = 0; i < rootCategoryLayout.getChildCount(); i++) {
							if (rootCategoryLayout.getChildAt(i) instanceof TextView) {
								TextView textView = ((TextView) rootCategoryLayout.getChildAt(i));
								textView.setTextColor(getActivity().getResources().getColor(R.color.gray_dark));
								textView.setTypeface(ZalnoNorFont.getInstance(getActivity()).getTypeFace());
							} else if (rootCategoryLayout.getChildAt(i) instanceof ImageView) {
								final ImageView imageView = ((ImageView) rootCategoryLayout.getChildAt(i));
								imageView.setImageDrawable(getActivity().getResources().getDrawable(
										R.drawable.category_arrow));
								RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
										getActivity(), R.anim.animation_rotate_90);
								rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										mCategoriesAdapter.notifyDataSetChanged();
										// The remembered header is forgotten after the rebind is
										// requested, so the next expansion finds no collapsed
										// header to reset.
										mCategoriesAdapter.clearPreviousSelectedView();
									}
								});
								imageView.setAnimation(rotateAnimation);
							}
						}
						// -1 matches no position, so the next rebind draws every row normally.
						mCategoriesAdapter.setCurrentPositionSelected(-1);
					}
				});
	}

	@Override
	public void executeServiceCall() {
		super.executeServiceCall();
		CategoriesSingleton categoriesSingleton = CategoriesSingleton.getInstance();
		// A null or empty cache counts as not loaded. Only then is the server asked, with this
		// fragment receiving the response.
		if ((categoriesSingleton.getRootCategories()) != null && categoriesSingleton.getRootCategories().length != 0) {
			setCategories(Arrays.asList((categoriesSingleton.getRootCategories())));
			// Alpha goes back to 1 so a list hidden by retryServiceCall is visible again.
			mListView.setAlpha(1f);
			// No request is made on this path, so the pull-to-refresh spinner is stopped here
			// directly.
			mPullToRefreshLayout.setRefreshComplete();
		} else {
			// No cached categories yet, request them from the server
			CategoriesServiceClient categoriesServiceClient = new CategoriesServiceClient(getActivity(), this);
			categoriesServiceClient.queueCategories();
		}
	}

	@Override
	public void onSuccessResponse(ServiceResponse<Category> response) {
		super.onSuccessResponse(response);
		mCategoryList = response.getResults();
		CategoriesSingleton categoriesSingleton = CategoriesSingleton.getInstance();
		// Roots are built on another thread and the listener runs later, so setCategories and the
		// alpha reset happen after this method has returned.
		categoriesSingleton.buildRootCategoriesFromAllCategories(mCategoryList, new CategoriesSortingListener() {
			@Override
			public void didBuildCategories(Category[] categories) {
				setCategories(Arrays.asList((categories)));
				mListView.setAlpha(1f);
			}
		});
	}

	@Override
	public void onErrorResponse(ServiceError serviceError) {
		super.onErrorResponse(serviceError);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Converts 10 dp to pixels for the current screen; at a density of 2.0 this gives 20 px on
		// each side.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
		mListView.setPadding(padding, padding, padding, padding);
		// Padding with transparent dividers frames the error row; retryServiceCall restores both.
		mListView.setDivider(getActivity().getResources().getDrawable(android.R.color.transparent));
		// Shows the error row even after retryServiceCall hid the list.
		mListView.setAlpha(1f);
	}

	@Override
	public boolean hasAlternateLayout() {
		return false;
	}

	@Override
	public int getDrawerPosition() {
		// Reports slot 3 as this screen's place in the navigation drawer.
		return 3;
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.DEALS_AND_COUPONS;
	}

	@Override
	public void categorySelected(Category category) {
		// Track Category event
		HashMap<String, String> analyticData = new HashMap<String, String>();
		// Logs the chosen category's id and name under the Categories/Selected path before
		// navigating.
		analyticData.put("categoryId", category.getId());
		analyticData.put("categoryName", category.getName());
		ZalnoNorAnalytics.trackPath(getActivity(), "Categories/Selected", analyticData);
		MainActivity mainActivity = (MainActivity) getActivity();
		// The results screen is built from the category slug, and its title comes from the
		// category name put in the arguments below.
		Fragment resultsFragment = ResultsViewPagerFragment.newCategoryInstance(category.getSlug());
		Bundle args = new Bundle();
		args.putString("FragmentTitle", category.getName());
		resultsFragment.setArguments(args);
		mainActivity.addFragment(resultsFragment, "Category Slug Deals");
	}

	@Override
	public void retryServiceCall() {
		// Kept invisible until the new categories or the error row are shown.
		mListView.setAlpha(0f);
		super.retryServiceCall();

		// Reset padding and divider set for the error view
		mListView.setPadding(0, 0, 0, 0);
		// These are reset after the super call, so rows that arrive later use the normal layout.
		// onErrorResponse applies the error styling again if the retry fails.
		mListView.setDivider(getActivity().getResources().getDrawable(R.drawable.item_separator));
	}

	@Override
	public boolean hasSaveIcon() {
		return false;
	}
}

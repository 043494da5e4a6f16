/*
 * Shows one list of deals, coupons or stores, or a single error row, inside the shared list-view
 * base fragment. Each factory sets exactly one of those inputs, and onViewCreated picks the
 * adapter from whichever is non-null. The same null checks decide what a tap does: open deal
 * details, show a coupon or store popover, or push a merchant pager. A long press asks before
 * saving the item to external storage. The pager above it supplies later pages through addDeals
 * and addCoupons, and when this list asks for more it forwards the offset to the LoadMoreListener.
 */
package com.zalnonor.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zalnonor.MainActivity;
import com.zalnonor.coupons.CouponDetailPopoverView;
import com.zalnonor.coupons.CouponsBaseAdapter;
import com.zalnonor.deals.DealFragmentActionListener;
import com.zalnonor.deals.DealsBaseAdapter;
import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.errors.ErrorActionListener;
import com.zalnonor.errors.ErrorBaseAdapter;
import com.zalnonor.saveditems.ExternalStorage;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.models.SearchResult;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.stores.StoreDetailPopoverView;
import com.zalnonor.stores.StoresBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no saved state of its own. The lists and listeners live only in fields set by the
 * factories or setters, and the title lives in the argument bundle.
 */
public class ResultsFragment extends AbstractListViewFragment<SearchResult> implements
		DrawerSectionFragment, FragmentConstants, DealFragmentActionListener {

	/**
	 * Kept as an ArrayList because the pager appends later pages to this same instance through
	 * addDeals.
	 */
	private ArrayList<Deal> mDeals;
	private List<Coupon> mCoupons;
	private List<Merchant> mMerchants;
	/**
	 * Holds the last store popover shown, so the anonymous listener built in onItemClick can
	 * dismiss it.
	 */
	private PopupWindow mStoreDetailsPopupWindow;

	private CouponsBaseAdapter mCouponsAdapter;
	private StoresBaseAdapter mStoresAdapter;
	private DealsBaseAdapter mDealsAdapter;
	private ErrorActionListener mErrorActionListener;
	private ServiceError.ErrorType mErrorType;

	private AdapterView.OnItemClickListener mOnItemClickListener = null;
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener = null;

	/**
	 * Receives the page offset when this list asks for more. The pager registers itself here on
	 * the deal and coupon pages it builds.
	 */
	private LoadMoreListener mLoadMoreListener = null;
	/**
	 * Present only when a factory that takes it was used. For store lists it also decides whether
	 * a tap opens a popover or a merchant pager.
	 */
	private DetailPopoverViewListener mDetailPopoverListener = null;

	public static ResultsFragment newDealInstance(ArrayList<Deal> deals) {
		ResultsFragment result = getDefaultSearchResultsFragmentForName("Deals");
		result.mDeals = deals;
		return result;
	}

	public static ResultsFragment newCouponInstance(List<Coupon> coupons) {
		ResultsFragment result = getDefaultSearchResultsFragmentForName("Coupons");
		result.mCoupons = coupons;
		return result;
	}

	public static ResultsFragment newCouponInstance(
			List<Coupon> coupons,
			DetailPopoverViewListener detailPopoverListener) {
		ResultsFragment result = getDefaultSearchResultsFragmentForName("Coupons");
		result.mCoupons = coupons;
		result.mDetailPopoverListener = detailPopoverListener;
		return result;
	}

	public static ResultsFragment newStoreInstance(List<Merchant> merchants,
			String fragmentName) {
		ResultsFragment result = getDefaultSearchResultsFragmentForName(fragmentName);
		result.mMerchants = merchants;
		return result;
	}

	public static ResultsFragment newStoreInstance(List<Merchant> merchants,
			String fragmentName, DetailPopoverViewListener detailPopoverListener) {
		ResultsFragment result = getDefaultSearchResultsFragmentForName(fragmentName);
		result.mMerchants = merchants;
		result.mDetailPopoverListener = detailPopoverListener;
		return result;
	}

	public static ResultsFragment newErrorInstance(ServiceError.ErrorType errorType,
			ErrorActionListener errorActionListener) {
		ResultsFragment result = getDefaultSearchResultsFragmentForName("Error");
		result.mErrorType = errorType;
		result.mErrorActionListener = errorActionListener;
		return result;
	}

	/**
	 * Every factory goes through here, so each instance carries its tab title under the
	 * "FragmentTitle" key.
	 */
	private static ResultsFragment getDefaultSearchResultsFragmentForName(String fragmentName) {
		ResultsFragment searchResultsFragment = new ResultsFragment();
		Bundle args = new Bundle();
		args.putString("FragmentTitle", fragmentName);
		searchResultsFragment.setArguments(args);
		return searchResultsFragment;
	}

	@Override
	protected boolean shouldLoadMore() {
		return true;
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListViewAdapter();
		setOnClickListenerIfNeeded();
		setOnLongClickListenerIfNeeded();
	}

	/**
	 * Only one of the four inputs is ever set by a factory, so one branch applies. The adapter
	 * wraps the list object itself rather than a copy made here.
	 */
	private void setListViewAdapter() {
		if(mDeals != null) {
			mDealsAdapter = new DealsBaseAdapter(getActivity(), mDeals);
			mListView.setAdapter(mDealsAdapter);
		}

		if(mCoupons != null) {
			mCouponsAdapter = new CouponsBaseAdapter(getActivity(), mCoupons);
			mListView.setAdapter(mCouponsAdapter);
		}

		if(mMerchants != null) {
			mStoresAdapter = new StoresBaseAdapter(getActivity(), mMerchants, false);
			mListView.setAdapter(mStoresAdapter);
		}

		if(mErrorType != null) {
			mListView.setAdapter(new ErrorBaseAdapter(
					getActivity(), mErrorActionListener, mErrorType));
		}
	}

	/**
	 * The cast holds because each adapter set above is a BaseAdapter. Before onViewCreated there
	 * may be no adapter, and the result is then null.
	 */
	public BaseAdapter getAdapter() {
		return (BaseAdapter) mListView.getAdapter();
	}

	/**
	 * The adapter was built on this same list, so appending and then notifying is enough. Call
	 * this only on a deal instance whose view exists, otherwise mDealsAdapter is null.
	 */
	public void addDeals(List<Deal> deals) {
		mDeals.addAll(deals);
		mDealsAdapter.notifyDataSetChanged();
	}

	/**
	 * Works like addDeals for the coupon list. The coupon adapter must already exist, so the view
	 * must have been created.
	 */
	public void addCoupons(List<Coupon> coupons) {
		mCoupons.addAll(coupons);
		mCouponsAdapter.notifyDataSetChanged();
	}

	/**
	 * The click listener set through addOnItemClickListener is applied only here, so it must be
	 * set before the view is created.
	 */
	private void setOnClickListenerIfNeeded() {
		if(mOnItemClickListener != null) {
			mListView.setOnItemClickListener(mOnItemClickListener);
		}
	}

	private void setOnLongClickListenerIfNeeded() {
		if(mOnItemLongClickListener != null) {
			mListView.setOnItemLongClickListener(mOnItemLongClickListener);
		}
	}

	@Override
	public void executeServiceCall() {
		
	}

	@Override
	public void executeLoadMoreServiceCallForOffset(int pageOffset) {
		super.executeLoadMoreServiceCallForOffset(pageOffset);
		mLoadMoreListener.loadMoreForOffset(pageOffset);
	}

	/**
	 * Position indexes straight into whichever list is set, because the list view's rows come from
	 * the adapter built on that same list.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			long id) {
		super.onItemClick(parent, view, position, id);

		if (mDeals != null) {
			Intent intent = new Intent(getActivity(), DealDetailsViewPagerActivity.class);
			// Only the tapped deal is passed, as a Parcelable extra, to the details activity.
			intent.putExtra(DealDetailsViewPagerActivity.DEAL_LIST_EXTRA, (Parcelable) mDeals.get(position));
			startActivity(intent);
		}

		if (mCoupons != null) {
			final Coupon coupon = mCoupons.get(position);

			CouponDetailPopoverView couponDetailPopoverView = DetailPopoverViewProvider
					.getCouponDetailPopoverView(
							getActivity(), coupon, mDetailPopoverListener);
			ZalnoNorPopoverPresenter.showPopoverInView(getActivity(), couponDetailPopoverView,
					couponDetailPopoverView.getStaticHeight());
		}

		if(mMerchants != null) {
			final Merchant merchant = mMerchants.get(position);
			MainActivity mainActivity = (MainActivity) getActivity();

			// With no popover listener, a tapped store opens a full merchant pager that fetches
			// that merchant's deals and coupons. Its title is the merchant name.
			if(mDetailPopoverListener == null) {
				Fragment merchantResultsFragment = ResultsViewPagerFragment.newMerchantInstance(merchant);
				Bundle args = new Bundle();
	    		args.putString("FragmentTitle", merchant.getName());
				merchantResultsFragment.setArguments(args);
				mainActivity.addFragment(merchantResultsFragment, "Merchant Results");
			} else {
				// Share and save do nothing here. Go-link closes the popover through the stored
				// window, which is assigned below before any button can be pressed.
				DetailPopoverViewListener detailPopoverViewListener = new DetailPopoverViewListener() {

					@Override
					public void onSharePressed() {
					}

					@Override
					public void onSavePressed() {

					}

					@Override
					public void onGoLinkPressed() {
						mStoreDetailsPopupWindow.dismiss();
					}
				};

				StoreDetailPopoverView storeDetailPopoverView = DetailPopoverViewProvider
						.getStoreDetailPopoverView(mainActivity, merchant, detailPopoverViewListener);
				mStoreDetailsPopupWindow = ZalnoNorPopoverPresenter
						.showPopoverInView(getActivity(), storeDetailPopoverView,
								storeDetailPopoverView.getStaticHeight());
			}
		}
	}

	/**
	 * Returning true marks the long press as handled, so Android does not fire a normal item click
	 * after it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(mDeals != null) {
			final Deal deal = mDeals.get(position);
			showSaveAlertDialogue(deal.getHeadline(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The save runs only after the user taps Yes. Any exception is reported as a
					// short toast rather than thrown.
					try {
						ExternalStorage.saveDeal(getActivity(), deal);
						Toast.makeText(
								getActivity(), "Saved deal: " + deal.getHeadline(), Toast.LENGTH_SHORT)
								.show();
					} catch(Exception e) {
						Toast.makeText(getActivity(), "Error saving deal", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		if(mCoupons != null) {
			final Coupon coupon = mCoupons.get(position);
			showSaveAlertDialogue(coupon.getTitle(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						ExternalStorage.saveCoupon(getActivity(), coupon);
						Toast.makeText(
								getActivity(), "Saved coupon: " + coupon.getTitle(), Toast.LENGTH_SHORT)
								.show();
					} catch(Exception e) {
						Toast
								.makeText(getActivity(), "Error saving coupon", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		}

		if(mMerchants != null) {
			final Merchant merchant = mMerchants.get(position);
			showSaveAlertDialogue(merchant.getName(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						ExternalStorage.saveStore(getActivity(), merchant);
						Toast.makeText(getActivity(), "Saved store: " + merchant.getName(), Toast.LENGTH_SHORT)
								.show();
					} catch(Exception e) {
						Toast.makeText(getActivity(), "Error saving store", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		return true;
	}

	/**
	 * Tapping "No" has a null listener, so it only closes the dialog.
	 */
	private void showSaveAlertDialogue(String itemTitle, DialogInterface.OnClickListener onClickListener) {
    	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
    	alertBuilder.setMessage(
    			"Do you want to save " + "\"" + itemTitle + "\""+ " to your saved items?")
						.setPositiveButton("Yes", onClickListener)
						.setNegativeButton("No", null).show();
	}

	@Override
	public int getDrawerPosition() {
		return -1;
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.NONE;
	}

	/**
	 * Only stored here and applied in onViewCreated. Calling it after the view exists has no
	 * effect until the view is created again.
	 */
	public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public void addOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
		mOnItemLongClickListener = onItemLongClickListener;
	}

	/**
	 * Does nothing unless this instance already shows stores. It swaps in the new list and builds
	 * a fresh adapter instead of appending, so later taps index the new list.
	 */
	public void updateStoreAdapterWithStores(List<Merchant> stores) {
		if(mMerchants != null) {
			mMerchants = stores;
			mStoresAdapter = new StoresBaseAdapter(getActivity(), mMerchants, false);
			mListView.setAdapter(mStoresAdapter);
			mStoresAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces rather than appends, unlike addDeals. The new list becomes the one that addDeals
	 * would grow afterwards.
	 */
	public void updateDealAdapterWithDeals(ArrayList<Deal> deals) {
		if(mDeals != null) {
			mDeals = deals;
			mDealsAdapter = new DealsBaseAdapter(getActivity(), mDeals);
			mListView.setAdapter(mDealsAdapter);
			mDealsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Coupon version of the replace above. It applies only to an instance created with coupons.
	 */
	public void updateCouponAdapterWithCoupons(List<Coupon> coupons) {
		if(mCoupons != null) {
			mCoupons = coupons;
			mCouponsAdapter = new CouponsBaseAdapter(getActivity(), mCoupons);
			mListView.setAdapter(mCouponsAdapter);
			mCouponsAdapter.notifyDataSetChanged();
		}	
	}

	@Override
	public boolean hasAlternateLayout() {
		return false;
	}

	/**
	 * hasAlternateLayout returns false here. This is reached from the pager, which forwards the
	 * call to its page 0, the deals fragment. On a non-deal instance mDealsAdapter is null.
	 */
	@Override
	public void setAlternateLayout() {
		// An error page, or a list whose deals have not been shown yet, has no adapter to switch.
		if (mDealsAdapter != null) {
			mDealsAdapter.setAlternateLayout();
		}
	}

	@Override
	public boolean hasSaveIcon() {
		return false;
	}
}

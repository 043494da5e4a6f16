/*
 * Requests coupons from the coupons endpoint, either blocking for a single coupon or queued for
 * the response listener. Each method builds query parameters, turns them into a URL with getURL
 * and writes it onto the one zalnoNorRequest shared by the client, overwriting the URL left by the
 * previous call. commonInit configures that request to map the reply's coupons key onto Coupon
 * objects. Paged methods ask for 30 coupons starting at the given offset.
 */
package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.services.ServiceResponseListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CouponServiceClient extends AbstractEngagableServiceClient<Coupon> {

	/**
	 * The toString values are sent as the type query parameter, so ONLINE is sent as type online
	 * and PRINTABLE as type printable.
	 */
	public enum CouponTypeOption {
		ONLINE {
			@Override
			public String toString() {
				return "online";
			}
		},
		PRINTABLE {
			@Override
			public String toString() {
				return "printable";
			}
		}
	}

	public CouponServiceClient(Context context) {
		super(context);
	}

	public CouponServiceClient(Context ctx, ServiceResponseListener<Coupon> responseListener) {
		super(ctx, responseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void commonInit() {
		// The base setup runs first, and the coupon-specific key path and mapping type are then
		// written onto zalnoNorRequest.
		super.commonInit();

		zalnoNorRequest.setJsonMappingKeyPath("coupons");
		zalnoNorRequest.setJsonMappingType(Coupon.class);
	}

	/**
	 * Downloads synchronously and returns only the first coupon of the reply. An empty list makes
	 * get(0) throw IndexOutOfBoundsException, and exceptions from downloadData reach the caller.
	 */
	public Coupon getCouponForItemId(String itemId) throws Exception {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("ids", itemId));

		URL url = getURL("api/v1/coupons", urlParameters);
		// Each call replaces the URL on the one shared zalnoNorRequest.
		zalnoNorRequest.setUrl(url);

		List<Coupon> coupons = downloadData();

		return coupons.get(0);
	}

	public void queueOnlineCoupons(int offset) {
		queueCoupons(CouponTypeOption.ONLINE, offset);
	}

	public void queuePrintableCoupons(int offset) {
		queueCoupons(CouponTypeOption.PRINTABLE, offset);
	}

	/**
	 * Requests one page of live coupons of the given type, sorted by popularity and limited to one
	 * per merchant. For example, PRINTABLE with offset 60 sends offset 60, limit 30 and type
	 * printable, which covers results 60 to 89.
	 */
	public void queueCoupons(CouponTypeOption typeOption, int offset) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));
		urlParameters.add(new BasicNameValuePair("type", typeOption.toString()));
		urlParameters.add(new BasicNameValuePair("limit_per_merchant", "1"));
		urlParameters.add(new BasicNameValuePair("sort", "popularity"));
		urlParameters.add(new BasicNameValuePair("state", "live"));

		URL url = getURL("api/v1/coupons", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	public void queueCouponsWithMerchantId(String merchantId, int offset) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));
		urlParameters.add(new BasicNameValuePair("merchant_id", merchantId));
		urlParameters.add(new BasicNameValuePair("sort", "popularity"));
		urlParameters.add(new BasicNameValuePair("state", "live"));

		URL url = getURL("api/v1/coupons", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	public void queueCouponsWithCategorySlug(String categorySlug, int offset) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));
		urlParameters.add(new BasicNameValuePair("category_slug", categorySlug));
		urlParameters.add(new BasicNameValuePair("sort", "popularity"));
		urlParameters.add(new BasicNameValuePair("state", "live"));

		URL url = getURL("api/v1/coupons", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	/**
	 * Joins the ids with commas, so {"a","b","c"} is sent as ids a,b,c. With an empty array
	 * pathIds stays null and null is added as the value.
	 */
	public void queueCouponsWithIds(String[] ids) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		String pathIds = null;

		for (String id : ids) {
			if (pathIds == null) {
				pathIds = id;
			} else {
				pathIds += "," + id;
			}
		}

		urlParameters.add(new BasicNameValuePair("ids", pathIds));

		URL url = getURL("api/v1/coupons", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

}

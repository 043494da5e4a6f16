/*
 * Checks model behaviour that depends on time and on copying. A deal's start date is shifted from
 * New York time to the default zone only once, and a deal's subtitle states its age in growing
 * units. Deals, coupons and stores come back equal after a Parcel round trip and after Java
 * serialization. Each model is compared through a pipe-joined string of its getters, built by the
 * merchant, deal and coupon helpers. The default time zone is set to UTC before each test and
 * restored afterwards, since both the shift and the age text depend on it.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.models.MerchantRules;
import com.zalnonor.sdk.services.clients.CouponServiceClient;
import com.zalnonor.sdk.services.clients.DealServiceClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

	private static final long HOUR = 3600000L;

	/**
	 * Captured when the test instance is built, before setUp changes the default, so tearDown can
	 * put it back.
	 */
	private final TimeZone mZone = TimeZone.getDefault();
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(mZone);
	}

	@Test
	public void aDealsStartShiftsFromNewYorkTimeOnce() {
		Deal deal = new Deal();
		deal.setStartsOn(new Date(0));
		// UTC against New York in January, on standard time: 0 - (-5 h).
		assertEquals(5 * HOUR, deal.getStartsOn().getTime());
		// Read a second time to show that a repeated read does not shift again.
		assertEquals(5 * HOUR, deal.getStartsOn().getTime());
		// A copy of a deal already read keeps the shifted start.
		assertEquals(5 * HOUR, new Deal(deal).getStartsOn().getTime());
		// In July New York is on daylight saving time: 0 - (-4 h).
		Deal july = new Deal();
		// 182 days after the epoch falls in early July 1970.
		july.setStartsOn(new Date(182 * 24 * HOUR));
		assertEquals((182 * 24 + 4) * HOUR, july.getStartsOn().getTime());
	}

	private static String age(long minutesAgo) {
		Deal deal = new Deal();
		deal.setEditor("Dana");
		deal.setStartsOn(new Date(System.currentTimeMillis() - minutesAgo * 60000));
		return deal.getSubTitleText();
	}

	@Test
	public void aDealsAgeTextStepsUpItsUnits() {
		// With New York as the default zone the start shift is zero, so each age matches its
		// minutes.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		assertEquals("Posted by Dana 1 minute ago.", age(1));
		assertEquals("Posted by Dana 59 minutes ago.", age(59));
		assertEquals("Posted by Dana 1 hour ago.", age(90));
		// 1500 minutes is 25 hours and shows as 1 day; 45 days shows as 1 month and 95 days as 3
		// months.
		assertEquals("Posted by Dana 1 day ago.", age(1500));
		assertEquals("Posted by Dana 29 days ago.", age(29 * 1440));
		assertEquals("Posted by Dana 1 month ago.", age(45 * 1440));
		assertEquals("Posted by Dana 3 months ago.", age(95 * 1440));
	}

	private static <T extends Parcelable> T parceled(T item, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		// Rewinds the parcel so the creator reads from the first written byte.
		parcel.setDataPosition(0);
		return creator.createFromParcel(parcel);
	}

	@SuppressWarnings("unchecked")
	private static <T> T serialized(T item) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(item);
		// Closing flushes the object stream before its bytes are taken.
		out.close();
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	private static String merchant(Merchant m) {
		MerchantRules r = m.getMerchantRules();
		return m.getMerchantId() + "|" + m.getName() + "|" + m.getSlug() + "|" + m.getUri() + "|" + m.getMerchantLogos() + "|"
				+ (r == null ? null : r.getCouponName() + "|" + r.getDealGoLinkText() + "|" + r.isDisableSocialSharing());
	}

	private String deal(Deal d) {
		return d.getDealId() + "|" + d.getHeadline() + "|" + d.getEditor() + "|" + d.getDescription(mContext) + "|"
				+ d.getGoLink(mContext) + "|" + d.getDealImages() + "|" + d.getExpiresOn().getTime() + "|"
				+ d.getStartsOn().getTime() + "|" + d.isSaved() + "|" + merchant(d.getMerchant());
	}

	private String coupon(Coupon c) {
		return c.getCouponId() + "|" + c.getUri() + "|" + c.getRelatedURI() + "|" + c.getRelatedDealsURI() + "|"
				+ c.getGoLink(mContext) + "|" + c.getCode() + "|" + c.getTitle() + "|" + c.getDescription(mContext) + "|"
				+ c.getExpiresOn().getTime() + "|" + c.getStartsOn().getTime() + "|" + c.isZalnoNorExclusive() + "|"
				+ c.isSaved() + "|" + merchant(c.getMerchant());
	}

	@Test
	public void dealsCouponsAndStoresSurviveParcelsAndSerialization() throws Exception {
		TestSupport.startService();
		Deal deal = new DealServiceClient(mContext).getDealForItemId("101");
		deal.setSavedStatus(true);
		// Changed on the loaded deal so that both copies must carry the value set here.
		deal.getMerchant().getMerchantRules().setDisableSocialSharing(true);
		String expected = deal(deal);
		assertEquals(expected, deal(parceled(deal, Deal.CREATOR)));
		assertEquals(expected, deal(serialized(deal)));

		Coupon coupon = new CouponServiceClient(mContext).getCouponForItemId("201");
		coupon.setSavedStatus(true);
		assertEquals(coupon(coupon), coupon(parceled(coupon, Coupon.CREATOR)));
		assertEquals(coupon(coupon), coupon(serialized(coupon)));
		coupon.setCode(null);
		// A coupon with a null code must serialize as well.
		assertEquals(coupon(coupon), coupon(serialized(coupon)));

		Merchant store = coupon.getMerchant();
		store.setMerchantRules(null);
		assertEquals(merchant(store), merchant(parceled(store, Merchant.CREATOR)));
		assertEquals(merchant(store), merchant(serialized(store)));
	}
}

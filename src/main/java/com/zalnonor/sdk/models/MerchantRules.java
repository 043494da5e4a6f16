/*
 * Holds per-merchant options read from JSON: a coupon name, deal go-link text that
 * Deal.getGoLinkText prefers over its default button text, and a social-sharing switch. It travels
 * inside Merchant's parcel and serialized forms.
 */
package com.zalnonor.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * MerchantRules contains custom data for a Merchant
 */
public class MerchantRules implements Parcelable, Serializable {

	@SerializedName("coupon_name") private String couponName;
	@SerializedName("deal_go_link_text") private String dealGoLinkText;
	/**
	 * Parcelled as "true" or "false" text, but serialized as a real boolean.
	 */
	@SerializedName("disable_social_sharing") private boolean disableSocialSharing;
	
	public static final Parcelable.Creator<MerchantRules> CREATOR = new Parcelable.Creator<MerchantRules>() {
		@Override
		public MerchantRules createFromParcel(Parcel source) {
			return new MerchantRules(source);
		}
		
		@Override
		public MerchantRules[] newArray(int size) {
			return new MerchantRules[size];
		}
	};

	public MerchantRules() {
	}

	/**
	 * The boolean arrives as text in the third array slot; Boolean.valueOf gives true only for
	 * "true" in any letter case, so anything else, including null, reads as false.
	 */
	public MerchantRules(Parcel p) {
		String[] ss = new String[3];
		p.readStringArray(ss);
		this.couponName = ss[0];
		this.dealGoLinkText = ss[1];
		this.disableSocialSharing = Boolean.valueOf(ss[2]);
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		// The array length of three must match the one Parcel constructor reads.
		p.writeStringArray(new String[] { this.couponName, this.dealGoLinkText, String.valueOf(this.disableSocialSharing) });	
	}

	/**
	 * Reads in writeObject's order; no default field reading happens.
	 */
	private void readObject(ObjectInputStream stream)throws IOException, ClassNotFoundException {
		this.couponName = stream.readUTF();
		this.dealGoLinkText = stream.readUTF();
		this.disableSocialSharing = stream.readBoolean();
	}
	
	/**
	 * writeUTF rejects null, so couponName and dealGoLinkText must be non-null to serialize, while
	 * the parcel form accepts null strings.
	 */
	private void writeObject(ObjectOutputStream stream)throws IOException
	{
		stream.writeUTF(this.couponName);
		stream.writeUTF(this.dealGoLinkText);
		stream.writeBoolean(this.disableSocialSharing);
	}
	
	/**
	 * @return the disableSocialSharing
	 */
	public boolean isDisableSocialSharing() {
		return disableSocialSharing;
	}

	/**
	 * @param disableSocialSharing the disableSocialSharing to set
	 */
	public void setDisableSocialSharing(boolean disableSocialSharing) {
		this.disableSocialSharing = disableSocialSharing;
	}

	/**
	 * @return the dealGoLinkText
	 */
	public String getDealGoLinkText() {
		return dealGoLinkText;
	}

	/**
	 * @param dealGoLinkText the dealGoLinkText to set
	 */
	public void setDealGoLinkText(String dealGoLinkText) {
		this.dealGoLinkText = dealGoLinkText;
	}

	/**
	 * @return the couponName
	 */
	public String getCouponName() {
		return couponName;
	}

	/**
	 * @param couponName the couponName to set
	 */
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
}

package com.zalnonor.sdk.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalnonor.sdk.models.interfaces.Engageable;
import com.zalnonor.sdk.network.Utils;
import com.zalnonor.sdk.services.clients.ServiceClientParameters;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * The class represents a Coupon 
 * 
 */
public class Coupon implements Serializable, ServiceClientParameters, Engageable, Parcelable {

	private static final long serialVersionUID = -4136102260357886788L;

	/**
	 * Rebuilds a Coupon through the Parcel constructor, which must read fields in exactly the
	 * order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
		@Override
		public Coupon createFromParcel(Parcel source) {
			return new Coupon(source);
		}
		
		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};

	@SerializedName("id") private String couponId;
	private Merchant merchant;
	private String uri;
	@SerializedName("related_uri") private String relatedURI;
	@SerializedName("related_deals_uri") private String relatedDealsURI;
	@SerializedName("go_link") private String goLink;
	private String code;
	private String title;
	private String description;
	@SerializedName("expires_at") private Date expiresOn;
	@SerializedName("starts_at") private Date startsOn;
	@SerializedName("brads_deals_exclusive") private boolean isZalnoNorExclusive;
	private boolean isSaved;

	/**
	 * Reads in writeToParcel order: an 8-string array, the merchant, expiry then start as epoch
	 * milliseconds, then the two flags as ints where any non-zero value means true. The array
	 * length must stay 8 on both sides, because readStringArray rejects a length mismatch.
	 */
	public Coupon(Parcel p) {
		String[] ss = new String[8];
		p.readStringArray(ss);
		couponId = ss[0];
		uri = ss[1];
		relatedURI = ss[2];
		relatedDealsURI = ss[3];
		goLink = ss[4];
		code = ss[5];
		title = ss[6];
		description = ss[7];
		merchant = p.readParcelable(Merchant.class.getClassLoader());
		expiresOn = new Date(p.readLong());
		startsOn = new Date(p.readLong());
		isZalnoNorExclusive = p.readInt() == 0 ? false : true;
		isSaved = p.readInt() == 0 ? false : true;
	}

	/**
	 * @return the couponId
	 */
	public String getCouponId() {
		return couponId;
	}

	/**
	 * @param couponId the couponId to set
	 */
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	/**
	 * @return the merchant
	 */
	public Merchant getMerchant() {
		return merchant;
	}

	/**
	 * @param merchant the merchant to set
	 */
	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}

	/**
	 * @return the uri
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * @param uri the uri to set
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * @return the relatedURI
	 */
	public String getRelatedURI() {
		return relatedURI;
	}

	/**
	 * @param relatedURI the relatedURI to set
	 */
	public void setRelatedURI(String relatedURI) {
		this.relatedURI = relatedURI;
	}

	/**
	 * @return the relatedDealsURI
	 */
	public String getRelatedDealsURI() {
		return relatedDealsURI;
	}

	/**
	 * @param relatedDealsURI the relatedDealsURI to set
	 */
	public void setRelatedDealsURI(String relatedDealsURI) {
		this.relatedDealsURI = relatedDealsURI;
	}

	/**
	 * @return the goLink
	 */
	public String getGoLink(Context context) {
        // Returns the stored link after Utils.updateGoLinks, not the raw field, so a Context is
        // required.
        return Utils.updateGoLinks(context, this.goLink);
	}

	/**
	 * @param goLink the goLink to set
	 */
	public void setGoLink(String goLink) {
		this.goLink = goLink;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	
	/**
	 * @return the description
	 */
	public String getDescription(Context context) {
		// The description also goes through Utils.updateGoLinks, so callers get the rewritten
		// text, not the raw field.
		return Utils.updateGoLinks(context, this.description);
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the expiresOn
	 */
	public Date getExpiresOn() {
		return expiresOn;
	}

	/**
	 * @param expiresOn the expiresOn to set
	 */
	public void setExpiresOn(Date expiresOn) {
		this.expiresOn = expiresOn;
	}

	/**
	 * @return the startsOn
	 */
	public Date getStartsOn() {
		return startsOn;
	}

	/**
	 * @param startsOn the startsOn to set
	 */
	public void setStartsOn(Date startsOn) {
		this.startsOn = startsOn;
	}

	/**
	 * @return the isZalnoNorExclusive
	 */
	public boolean isZalnoNorExclusive() {
		return isZalnoNorExclusive;
	}

	/**
	 * @param isZalnoNorExclusive the isZalnoNorExclusive to set
	 */
	public void setZalnoNorExclusive(boolean isZalnoNorExclusive) {
		this.isZalnoNorExclusive = isZalnoNorExclusive;
	}

	/**
	 * @return the isSaved
	 */
	public boolean isSaved() {
		return isSaved;
	}

	/**
	 * @param isSaved the isSaved to set
	 */
	public void setSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}

	/**
	 * This stream layout is read only by readObject below, so any change here needs the same
	 * change there. Every string and both dates must be non-null, since writeUTF and getTime throw
	 * on null. Each string must also encode to at most 65535 bytes. Start is written before expiry
	 * here, the reverse of the parcel order.
	 */
	private void writeObject(ObjectOutputStream stream)throws IOException
	{
		stream.writeUTF(couponId);
		stream.writeUTF(uri);
		stream.writeUTF(relatedURI);
		stream.writeUTF(relatedDealsURI);
		stream.writeUTF(goLink);
		stream.writeUTF(title);
		stream.writeUTF(description);
		stream.writeLong(startsOn.getTime());
		stream.writeLong(expiresOn.getTime());
		stream.writeBoolean(isZalnoNorExclusive);
		stream.writeBoolean(isSaved);
		stream.writeObject(merchant);
		// Code is written last and only when present, so readObject can treat its absence as the
		// end of the stream.
		if(code != null) {
			stream.writeUTF(code);
		}
	}
	
	/**
	 * Mirrors writeObject field for field. When no trailing code was written, the field is left
	 * null instead of failing.
	 */
	private void readObject(ObjectInputStream stream)throws IOException, ClassNotFoundException {
		couponId = stream.readUTF();
		uri = stream.readUTF();
		relatedURI = stream.readUTF();
		relatedDealsURI = stream.readUTF();
		goLink = stream.readUTF();
		title = stream.readUTF();
		description = stream.readUTF();
		startsOn = new Date(stream.readLong());
		expiresOn = new Date(stream.readLong());
		isZalnoNorExclusive = stream.readBoolean();
		isSaved = stream.readBoolean();
		merchant = (Merchant) stream.readObject();
		// the code is only written when present
		try
		{
			code = stream.readUTF();
		}
		catch(Exception e){}
	}
	
	@Override
	public String getEngagableItemType() {
		return "coupon";
	}

	@Override
	public String getEngagableItemId() {
		return couponId;
	}

	@Override
	public void setSavedStatus(boolean val) {
		isSaved = val;
	}
	
	@Override
	public boolean getSavedStatus() {
		return isSaved;
	}
	
	@Override
	public String getEngageableTitle() {
		return title;
	}
	
	@Override
	public String getEngageableDescription(Context context) {
		return getDescription(context);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Keep in step with the Parcel constructor. Null strings are allowed inside the array, but
	 * both dates must be non-null for getTime.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		String[] ss = new String[8];
		ss[0] = couponId;
		ss[1] = uri;
		ss[2] = relatedURI;
		ss[3] = relatedDealsURI;
		ss[4] = goLink;
		ss[5] = code;
		ss[6] = title;
		ss[7] = description;
		p.writeStringArray(ss);
		p.writeParcelable(merchant, flags);
		// Expiry goes before start here, and the constructor reads them in this same order.
		p.writeLong(expiresOn.getTime());
		p.writeLong(startsOn.getTime());
		p.writeInt(isZalnoNorExclusive ? 1 : 0);
		p.writeInt(isSaved ? 1 : 0);
	}
}

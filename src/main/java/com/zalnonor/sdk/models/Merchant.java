/*
 * Models a merchant that Gson fills from JSON, that moves between Android components as a
 * Parcelable and that custom Java serialization stores; Deal and Coupon embed it in both forms.
 * The two forms carry the same data in different orders: the parcel writes four strings, then the
 * logo map, then the rules, while serialization writes the logo map first. isSaved is carried by
 * neither, so it comes back false after either round trip.
 */
package com.zalnonor.sdk.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalnonor.sdk.models.interfaces.Engageable;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Merchant implements Parcelable, Serializable, Engageable {

	private static final long serialVersionUID = -4297808889358336739L;

	@SerializedName("id") private String merchantId;
	private String name;
	private String slug;
	private String uri;
	/**
	 * Logo URLs keyed by string; the map must be non-null before writeToParcel or writeObject,
	 * which call size() on it.
	 */
	@SerializedName("logo_urls") private HashMap<String, String> merchantLogos;
	@SerializedName("merchant_rules") private MerchantRules merchantRules;

	/**
	 * Saved state shared by isSaved and setSaved and by the Engageable getSavedStatus and
	 * setSavedStatus; neither parcels nor serialization keep it.
	 */
	private boolean isSaved;

	public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {
		@Override
		public Merchant createFromParcel(Parcel p) {
			return new Merchant(p);
		}
		
		@Override
		public Merchant[] newArray(int size) {
			return new Merchant[size];
		}
	};

	public Merchant() {}

	/**
	 * Reads in writeToParcel's order: a four-string array, the logo count and key/URL pairs, then
	 * the rules through MerchantRules' class loader. The array length must stay four on both
	 * sides.
	 */
	public Merchant(Parcel p) {
		String[] ss = new String[4];
		p.readStringArray(ss);
		merchantId = ss[0];
		name = ss[1];
		slug = ss[2];
		uri = ss[3];
		int numberInHashMap = p.readInt();
		merchantLogos = new HashMap<String, String>();
		for(int i = 0; i < numberInHashMap; i++)
		{
			String key = p.readString();
			String url = p.readString();
			merchantLogos.put(key, url);
		}
		merchantRules = p.readParcelable(MerchantRules.class.getClassLoader());
	}

	/**
	 * @return the merchantId
	 */
	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * @param merchantId the merchantId to set
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the slug
	 */
	public String getSlug() {
		return slug;
	}

	/**
	 * @param slug the slug to set
	 */
	public void setSlug(String slug) {
		this.slug = slug;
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
	 * @return the merchantLogos
	 */
	public HashMap<String, String> getMerchantLogos() {
		return merchantLogos;
	}

	/**
	 * @param merchantLogos the merchantLogos to set
	 */
	public void setMerchantLogos(HashMap<String, String> merchantLogos) {
		this.merchantLogos = merchantLogos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeStringArray(new String[] { merchantId, name, slug, uri });
		int numberInHashMap = merchantLogos.size();
		p.writeInt(numberInHashMap);
		if(numberInHashMap > 0)
		{
			for(Map.Entry<String, String> entry : merchantLogos.entrySet())
			{
				p.writeString(entry.getKey());
				String url = entry.getValue();
				p.writeString(url);
			}
		}
		p.writeParcelable(merchantRules, flags);
	}
	
	/**
	 * Custom layout with no default field writing: logo count and pairs, four strings, then the
	 * rules object. writeUTF rejects null, so every key, every URL and all four strings must be
	 * non-null.
	 */
	private void writeObject(ObjectOutputStream stream)throws IOException
	{
		int sizeOfObject = merchantLogos.size();
		stream.writeInt(sizeOfObject);
		if(sizeOfObject > 0)
		{
			for(Map.Entry<String, String> entry : merchantLogos.entrySet())
			{
				stream.writeUTF(entry.getKey());
				String url = entry.getValue();
				stream.writeUTF(url);
			}
		}
		stream.writeUTF(merchantId);
		stream.writeUTF(name);
		stream.writeUTF(slug);
		stream.writeUTF(uri);
		stream.writeObject(merchantRules);
	}
	
	/**
	 * Mirrors writeObject's order exactly; a logo count of zero leaves an empty map rather than
	 * null.
	 */
	private void readObject(ObjectInputStream stream)throws IOException, ClassNotFoundException {
		int sizeOfObject = stream.readInt();
		merchantLogos = new HashMap<String, String>();
		for(int i = 0; i < sizeOfObject; i++)
		{
			String key = stream.readUTF();
			String valueAtKey = stream.readUTF();
			merchantLogos.put(key, valueAtKey);
		}
		merchantId = stream.readUTF();
		name = stream.readUTF();
		slug = stream.readUTF();
		uri = stream.readUTF();
		merchantRules = (MerchantRules) stream.readObject();
	}
	
	/**
	 * Engageable identity is type "merchant" with merchantId; the title is the name and the
	 * description is an empty string.
	 */
	@Override
	public String getEngagableItemType() {
		return "merchant";
	}

	@Override
	public String getEngagableItemId() {
		return merchantId;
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
		return name;
	}

	@Override
	public String getEngageableDescription(Context context) {
		return "";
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
	 * @return the merchantRules
	 */
	public MerchantRules getMerchantRules() {
		return merchantRules;
	}

	/**
	 * @param merchantRules the merchantRules to set
	 */
	public void setMerchantRules(MerchantRules merchantRules) {
		this.merchantRules = merchantRules;
	}	
}

/*
 * Models a deal that Gson fills from JSON, that moves between Android components as a Parcelable
 * and that Java serialization can store, and that supplies title, subtitle, image and link values
 * through its DetailViewableItem and Engageable methods. getStartsOn shifts the start date from
 * New York time into the default zone on first read and records that in setStartDate. The parcel,
 * the serialized form and the copy constructor carry that flag, so a value is shifted once.
 * Description and go link pass through Utils.updateGoLinks with a Context on each read.
 */
package com.zalnonor.sdk.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalnonor.sdk.models.interfaces.DetailViewableItem;
import com.zalnonor.sdk.models.interfaces.Engageable;
import com.zalnonor.sdk.network.Utils;
import com.zalnonor.sdk.services.clients.ServiceClientParameters;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The class represents a Deal object and implements Parcelable and Serializable
 * 
 */
public class Deal implements Parcelable, Serializable, ServiceClientParameters, DetailViewableItem, Engageable {

	private static final long serialVersionUID = -6484863064720026067L;

	public static final Parcelable.Creator<Deal> CREATOR = new Parcelable.Creator<Deal>() {
		@Override
		public Deal createFromParcel(Parcel source) {
			return new Deal(source);
		}
		
		@Override
		public Deal[] newArray(int size) {
			return new Deal[size];
		}
	};
	
	/**
	 * Display flag set by callers; the parcel, the serialized form and the copy constructor do not
	 * keep it, so copies start false.
	 */
	private boolean currentlyShowing;
        /**
         * True once getStartsOn has applied its zone shift to startsOn; it is kept through
         * parcels, serialization and copies so the shift is not applied twice.
         */
        private boolean setStartDate = false;
	@SerializedName("id") private String dealId;
	private String uri;
	private String description;
	private String editor;

	@SerializedName("expires_at") private Date expiresOn;
	@SerializedName("starts_at") private Date startsOn;
	@SerializedName("go_link") private String goLink;
	private String headline;
	/**
	 * Image URLs keyed by strings such as "310x310", the key getImageUrl reads; this map must be
	 * non-null before writeToParcel or writeObject, which call size() on it.
	 */
	@SerializedName("image_urls") private HashMap<String, String> dealImages; 
	private float ranking;
	private Merchant merchant;
	@SerializedName("related_deals_uri") private String relatedDealsURI;
	private boolean isSaved;
	private Category[] categories;

	public Deal() {
		
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes: image count and key/URL pairs, a
	 * five-string array, merchant, expiry and start times, the shift flag, then saved state. A
	 * change to one side must be mirrored in the other, and the array length must stay five on
	 * both. uri, ranking, relatedDealsURI and categories are not in the parcel and stay null or
	 * zero.
	 */
	public Deal(Parcel p) {
		//PUT IN THE IMAGE MAP
		int sizeOfImageHashMap = p.readInt();
		dealImages = new HashMap<String, String>();
		for(int i = 0; i < sizeOfImageHashMap; i++)
		{
			String key = p.readString();
			String imageURL = p.readString();
			dealImages.put(key, imageURL);
		}
		String[] ss = new String[5];
		p.readStringArray(ss);
		dealId = ss[0];
		headline = ss[1];
		description = ss[2];
		editor = ss[3];
		goLink = ss[4];
		merchant = p.readParcelable(Merchant.class.getClassLoader());
		expiresOn = new Date(p.readLong());
		startsOn = new Date(p.readLong());
                setStartDate = p.readInt() == 0 ? false : true;
		isSaved = p.readInt() == 0 ? false : true;
	}

	/**
	 * Shallow copy: the image map, merchant, categories array and both Date objects are shared
	 * with d, so changing one deal's map or merchant shows in the other. currentlyShowing is not
	 * copied and starts false.
	 */
	public Deal(Deal d) {
		this.dealId = d.dealId;
		this.uri = d.uri;
		this.description = d.description;
		this.editor = d.editor;
		this.expiresOn = d.expiresOn;
		this.startsOn = d.startsOn;
		this.setStartDate = d.setStartDate;
		this.goLink = d.goLink;
		this.headline = d.headline;
		this.dealImages = d.dealImages;
		this.ranking = d.ranking;
		this.relatedDealsURI = d.relatedDealsURI;
		this.merchant = d.merchant;
		this.isSaved = d.isSaved;
		this.categories = d.categories;
	}

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * The stored description is left as set; Utils.updateGoLinks rewrites the returned text for
	 * the given context on every call.
	 */
	public String getDescription(Context context) {
		return Utils.updateGoLinks(context, this.description);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public Date getExpiresOn() {
		return expiresOn;
	}

	public void setExpiresOn(Date expiresOn) {
		this.expiresOn = expiresOn;
	}

	/**
	 * On first read, shifts startsOn once and remembers that it did. The shift is the difference
	 * between the offsets of the default zone and New York at that date, daylight saving included.
	 * Example: with a default zone of UTC, 0 - (-5h) = +5h in January and 0 - (-4h) = +4h in July.
	 * The field itself is replaced, so later reads, parcels and serialization all see the shifted
	 * value. startsOn must be non-null on the first call.
	 */
	public Date getStartsOn() {
		// if we haven't changed the date yet
		if(!setStartDate) {
                	// shift from New York time to the local time zone, including daylight savings
                	TimeZone tz1 = TimeZone.getDefault();
                 	TimeZone tz2 = TimeZone.getTimeZone("America/New_York");
                	long differenceBetweenTimeZonesWithDst = tz1.getOffset(startsOn.getTime()) - tz2.getOffset(startsOn.getTime());
                	startsOn = new Date(startsOn.getTime() + differenceBetweenTimeZonesWithDst);
                	setStartDate = true;
                }
                return startsOn;
        }

	/**
	 * Does not reset setStartDate, so a date set after the first getStartsOn is returned without
	 * the zone shift, while one set before that first read will still be shifted.
	 */
	public void setStartsOn(Date startsOn) {

		this.startsOn = startsOn;
	}

	public String getGoLink(Context context) {
		return Utils.updateGoLinks(context, this.goLink);
	}

	public void setGoLink(String goLink) {
		this.goLink = goLink;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public HashMap<String, String> getDealImages() {
		return dealImages;
	}

	public void setDealImages(HashMap<String, String> dealImages) {
		this.dealImages = dealImages;
	}

	/**
	 * @return the ranking
	 */
	public float getRanking() {
		return ranking;
	}

	/**
	 * @param ranking
	 *            the ranking to set
	 */
	public void setRanking(float ranking) {
		this.ranking = ranking;
	}

	/**
	 * @return the relatedDealsURI
	 */
	public String getRelatedDealsURI() {
		return relatedDealsURI;
	}

	/**
	 * @param relatedDealsURI
	 *            the relatedDealsURI to set
	 */
	public void setRelatedDealsURI(String relatedDealsURI) {
		this.relatedDealsURI = relatedDealsURI;
	}

	/**
	 * @return the merchant
	 */
	public Merchant getMerchant() {
		return merchant;
	}

	/**
	 * @param merchant
	 *            the merchant to set
	 */
	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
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
	 * @return the categories
	 */
	public Category[] getCategories() {
		return categories;
	}

	/**
	 * @param categories the categories to set
	 */
	public void setCategories(Category[] categories) {
		this.categories = categories;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// An empty map writes only the zero count, which tells Deal(Parcel) to read no pairs.
		int sizeOfImageHashMap = dealImages.size();
		p.writeInt(sizeOfImageHashMap);
		if(sizeOfImageHashMap > 0)
		{
			for(Map.Entry<String, String> entry : dealImages.entrySet())
			{
				p.writeString(entry.getKey());
				String url = entry.getValue();
				p.writeString(url);
			}
		}
		// Order and length must match the five-element array read in Deal(Parcel).
		p.writeStringArray(new String[] { dealId, headline, description, editor, goLink });
		p.writeParcelable(merchant, flags);
		p.writeLong(expiresOn.getTime());
		// startsOn is written as currently stored, shifted or not, and the flag on the next line
		// tells the reader which.
		p.writeLong(startsOn.getTime());
                p.writeInt(setStartDate ? 1 : 0);
		p.writeInt(isSaved ? 1 : 0);
	}
	
	/**
	 * Writes a custom layout with no default field writing: image map, five strings, merchant,
	 * both times, the shift flag and saved state. writeUTF rejects null, so every map key and
	 * value and the five strings must be non-null, and both dates must be set.
	 */
	private void writeObject(ObjectOutputStream stream)throws IOException
	{	
		int sizeOfImageHashMap = dealImages.size();
		stream.writeInt(sizeOfImageHashMap);
		if(sizeOfImageHashMap > 0)
		{
			for(Map.Entry<String, String> entry : dealImages.entrySet())
			{	
				stream.writeUTF(entry.getKey());
				String url = entry.getValue();
				stream.writeUTF(url);
			}
		}
		stream.writeUTF(dealId);
		stream.writeUTF(headline);
		stream.writeUTF(description);
		stream.writeUTF(editor);
		stream.writeUTF(goLink);
		stream.writeObject(merchant);
		stream.writeLong(expiresOn.getTime());
		stream.writeLong(startsOn.getTime());
                stream.writeBoolean(setStartDate);
		stream.writeBoolean(isSaved);
	}
	
	/**
	 * Reads the layout writeObject produces, in the same order; fields outside that layout keep
	 * their Java defaults because no default field reading happens.
	 */
	private void readObject(ObjectInputStream stream)throws IOException, ClassNotFoundException {
	        int sizeOfImageHashMap = stream.readInt();
		dealImages = new HashMap<String, String>();
		for(int i = 0; i < sizeOfImageHashMap; i++)
		{
			String key = stream.readUTF();
			String valueAtKey = stream.readUTF();
			dealImages.put(key, valueAtKey);
		}
		dealId = stream.readUTF();
		headline = stream.readUTF();
		description = stream.readUTF();
		editor = stream.readUTF();
		goLink = stream.readUTF();
		merchant = (Merchant) stream.readObject();
		expiresOn = new Date(stream.readLong());
		startsOn = new Date(stream.readLong());
                setStartDate = stream.readBoolean();
		isSaved = stream.readBoolean();
	}

	public boolean isCurrentlyShowing() {
		return currentlyShowing;
	}

	public void setCurrentlyShowing(boolean b) {
		currentlyShowing = b;
	}

	@Override
	public String getTitleText() {
		return getHeadline();
	}

	/**
	 * Builds "Posted by <editor> N <unit> ago." from the time since getStartsOn, which also
	 * triggers the one-time zone shift. Integer division truncates at each step, and a larger unit
	 * needs at least 60 minutes, 24 hours or 30 days. For example, 3,000 minutes becomes 50 hours,
	 * then 2 days, giving "2 days ago", while 119 minutes gives "1 hour". A start in the future
	 * gives a negative count that stays in minutes.
	 */
	@Override
	public String getSubTitleText() {
		Date currentDate = new Date();
		long milliseconds = currentDate.getTime() - (getStartsOn()).getTime();
		//calculate the time since the start of the deal
		long minutes = milliseconds / 60000; 
		String increments = "minutes";
		if( minutes == 1 )
			increments = "minute";
		if( minutes >= 60 ){
			minutes /= 60; //convert to hours
			increments = "hours";
			if( minutes == 1 )
				increments = "hour";
			if( minutes >= 24 ){
				minutes /= 24; // days
				increments = "days";
				if( minutes == 1 )
					increments = "day";
				if( minutes >= 30 ){
					minutes /= 30; //months
					increments = "months";
					if( minutes == 1 )
						increments = "month";
				}
			}
		}
		return "Posted by " + getEditor() + " " + (int)minutes + " " + increments + " ago.";
	}

	@Override
	public String getImageUrl() {
		// Returns null when the map has no "310x310" key.
		return getDealImages().get("310x310");
	}

	@Override
	public String getContentText(Context context) {
		return getDescription(context);
	}

	@Override
	public String getButtonTitle() {
		return "Buy now from " + this.getMerchant().getName();
	}

	@Override
	public String getButtonGoLink(Context context) {
		return getGoLink(context);
	}

	/**
	 * Engageable identity is type "deal" with dealId; setSavedStatus and getSavedStatus share
	 * isSaved with setSaved and isSaved.
	 */
	@Override
	public String getEngagableItemType() {
		return "deal";
	}

	@Override
	public String getEngagableItemId() {
		return dealId;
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
		return headline;
	}
	
	@Override
	public String getEngageableDescription(Context context) {
		return getDescription(context);
	}
	
        /**
         * Falls back to the same text getButtonTitle builds; both merchant and its merchantRules
         * must be non-null.
         */
        public String getGoLinkText() {
                // if we have a go link text for the Merchant Rules, return that 
                if(this.getMerchant().getMerchantRules().getDealGoLinkText() != null) {
                        return this.getMerchant().getMerchantRules().getDealGoLinkText();
                }
                return "Buy now from " + this.getMerchant().getName();
        }
}

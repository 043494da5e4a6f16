package com.zalnonor.sdk.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item named by a link such as "{SCHEME}://deals/{ITEM_ID}?tid={TRACKING_ID}"; see
 * ZalnoNorURIParser. The item type stays null for a host other than "deals" or "coupons".
 */
public class ZalnoNorURIItem implements Parcelable {

	public enum ItemType {
		DEAL, COUPON
	}

	public static final Parcelable.Creator<ZalnoNorURIItem> CREATOR = new Parcelable.Creator<ZalnoNorURIItem>() {
		@Override
		public ZalnoNorURIItem createFromParcel(Parcel source) {
			return new ZalnoNorURIItem(source);
		}

		@Override
		public ZalnoNorURIItem[] newArray(int size) {
			return new ZalnoNorURIItem[size];
		}
	};

	private ItemType itemType;
	private String itemId;
	private String tid;

	public ZalnoNorURIItem() {
	}

	/**
	 * Reads in writeToParcel order: the item type's name (or null), the item id, the tracking id.
	 */
	public ZalnoNorURIItem(Parcel p) {
		String itemTypeName = p.readString();
		itemType = itemTypeName == null ? null : ItemType.valueOf(itemTypeName);
		itemId = p.readString();
		tid = p.readString();
	}

	public ItemType getItemType() {
		return itemType;
	}

	public void setItemType(ItemType itemType) {
		this.itemType = itemType;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(itemType == null ? null : itemType.name());
		p.writeString(itemId);
		p.writeString(tid);
	}
}

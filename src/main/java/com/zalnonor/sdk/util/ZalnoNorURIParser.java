package com.zalnonor.sdk.util;

import android.net.Uri;

public class ZalnoNorURIParser {
	
	/**
	 * This method takes the URI string coming in and parses it out into a
	 * ZalnoNorURIItem type. The input string for this method should take the
	 * form <em>{SCHEME}://coupons/{ITEM_ID}?tid={TRACKING_ID}</em>.
	 * 
	 * @param uriString Input string to be parsed.
	 * 
	 * @return ZalnoNorURIItem Returns a populated ZalnoNorURIItem object with the information from the parsed
	 *         URI string. If there is an error this method returns a null ZalnoNorURIItem.
	 */
	public static ZalnoNorURIItem getURIItemForURI( final String uriString ) {
		String itemTypeString;
		String itemIdString;
		String tidString;
		ZalnoNorURIItem zalnoNorURIItem;
		
		try {
			Uri uri = Uri.parse( uriString );
			
			// First, we'll parse out the URI item type and item id.
			itemTypeString = uri.getHost();
			// A path of "/123" splits into "" and "123", so index 1 is the first segment; with no
			// segment this throws and null is returned.
			itemIdString = uri.getPath().split( "/" )[1];
			
			zalnoNorURIItem = new ZalnoNorURIItem();
			
			// Depending on the URI type, we'll set the item type in the
			// ZalnoNorURIItem object.
			if( itemTypeString.equals( "deals" ) ) {
				zalnoNorURIItem.setItemType( ZalnoNorURIItem.ItemType.DEAL );
			}
			// A host other than "deals" or "coupons" leaves the item type unset instead of
			// failing.
			if( itemTypeString.equals( "coupons" ) ) {
				zalnoNorURIItem.setItemType( ZalnoNorURIItem.ItemType.COUPON );
			}
			
			zalnoNorURIItem.setItemId( itemIdString );
			
			// Null when the URI has no tid parameter.
			tidString = uri.getQueryParameter( "tid" );
			
			zalnoNorURIItem.setTid( tidString );
		} catch( Exception e ) {
			// A missing host or path makes a call above throw, and any such error yields null.
			zalnoNorURIItem = null;
		}
		
		return zalnoNorURIItem;
	}
}

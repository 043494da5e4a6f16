/*
 * Lazily created holder of three typefaces loaded from app assets: regular, bold and light.
 * getInstance builds it on the first call, using that caller's context, and returns the same
 * object afterwards, ignoring later contexts. Because every caller shares this one instance, the
 * setters replace a typeface for all later callers.
 */
package com.zalnonor.common;

import android.content.Context;
import android.graphics.Typeface;

public class ZalnoNorFont {
	
	private static ZalnoNorFont mInstance = null;
	private Typeface mTypeFace;
	
	private Typeface mBoldTypeFace;
	
	private Typeface mLightTypeFace;
	
	private ZalnoNorFont(Context context) {
		mTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Oxygen-Regular.ttf");
		mBoldTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Oxygen-Bold.ttf");
		setLightTypeFace(Typeface.createFromAsset(context.getAssets(), "fonts/Oxygen-Light.ttf"));
	}
	
	public static ZalnoNorFont getInstance(Context context) {
		if (mInstance == null) {
			mInstance =  new ZalnoNorFont(context);
		}
		
		return mInstance;
	}

	public Typeface getTypeFace() {
		return mTypeFace;
	}

	public Typeface getBoldTypeFace() {
		return mBoldTypeFace;
	}

	public void setBoldTypeFace(Typeface mBoldTypeFace) {
		this.mBoldTypeFace = mBoldTypeFace;
	}

	public Typeface getLightTypeFace() {
		return mLightTypeFace;
	}

	public void setLightTypeFace(Typeface mLightTypeFace) {
		this.mLightTypeFace = mLightTypeFace;
	}

}

/*
 * TextView that applies the shared regular typeface from ZalnoNorFont in both constructors.
 */
package com.zalnonor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZalnoNorTextView extends TextView {
	
	public ZalnoNorTextView(Context context) {
		super(context);
		setTypeface(ZalnoNorFont.getInstance(context).getTypeFace());
	}

	public ZalnoNorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(ZalnoNorFont.getInstance(context).getTypeFace());
	}
	
	/**
	 * Applies the same regular typeface again, for use after other code has changed it.
	 */
	public void applyBradsDealFont(Context context) {
		setTypeface(ZalnoNorFont.getInstance(context).getTypeFace());
	}

}

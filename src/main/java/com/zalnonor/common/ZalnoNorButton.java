/*
 * Button that applies the shared regular typeface from ZalnoNorFont when it is created with XML
 * attributes.
 */
package com.zalnonor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ZalnoNorButton extends Button {

	public ZalnoNorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(ZalnoNorFont.getInstance(context).getTypeFace());
	}

}

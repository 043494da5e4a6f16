/*
 * Shows a given view in a focusable PopupWindow sized to the screen and returns the window so the
 * caller can dismiss it. The shorter overloads fall back to a computed height and centre gravity.
 * The width is the screen width minus 75 px. The height is either the caller's pixel value or the
 * screen height minus 40 dp.
 */
package com.zalnonor.common;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalnonor.R;

public class ZalnoNorPopoverPresenter {
	
	public static PopupWindow showPopoverInView(Activity activity, View view) {
		return showPopoverInView(activity, view, null);
	}
	
	public static PopupWindow showPopoverInView(Activity activity, View view, Integer popoverPixelHeight) {
		return showPopoverInView(activity, view, popoverPixelHeight, Gravity.CENTER);
	}
	
	public static PopupWindow showPopoverInView(Activity activity, View view, Integer popoverPixelHeight, int gravity) {
	
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
		
		// create the popup window
	    int width = size.x - 75;
	    // For example, on a screen 1920 px tall at density 2, 40 dp is 80 px, which gives a height
	    // of 1840.
	    int height = popoverPixelHeight == null ? size.y - px : popoverPixelHeight;
	    
	    boolean focusable = true; // lets taps outside the popup also dismiss it
	    final PopupWindow popWindow = new PopupWindow(view, width, height, focusable);
		
	    popWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.light_gray_border));
	    
		// set focusable so that it can be cancelled when clicked outside of popup
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		
		// set animation style
		popWindow.setAnimationStyle(R.style.PopupAnimation);
		
		int yPixelsToOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
		int xPixelsToOffset = 0;
		
		// The 100 dp downward offset applies only to TOP gravity; every other gravity places the
		// popup with no offset.
		if (gravity != Gravity.TOP) {
			yPixelsToOffset = 0;
		}
		
		// display the popup at the given gravity
	    popWindow.showAtLocation(view, gravity, xPixelsToOffset, yPixelsToOffset);
	    
	    return popWindow;
	}

}

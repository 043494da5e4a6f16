/*
 * Returns a new fade-in animation on each call, from fully transparent to opaque over 500 ms.
 */
package com.zalnonor.common;

import android.view.animation.AlphaAnimation;

public 	class ZalnoNorAnimation {
	
	public static AlphaAnimation getZalnoNorAlphaAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		return animation;
	}

}

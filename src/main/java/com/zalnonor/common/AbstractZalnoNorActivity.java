/*
 * Base activity that puts fragments into the R.id.content container. addFragment replaces the
 * current fragment with a fade and adds the change to the back stack without a name, so Back
 * restores the previous fragment. Its second argument becomes the fragment's tag.
 */
package com.zalnonor.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalnonor.R;

public abstract class AbstractZalnoNorActivity extends FragmentActivity {
		
	public void addFragment(Fragment fragment, String tagForBackStack) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		
		fragmentManager.beginTransaction()
			.replace(R.id.content, fragment, tagForBackStack)
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
			.addToBackStack(null)
			.commit();
	}
	
}

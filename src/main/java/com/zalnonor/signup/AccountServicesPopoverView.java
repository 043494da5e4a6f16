package com.zalnonor.signup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnonor.R;

/**
 * Popover holding a sign-in or sign-up form. The mode is known only by whether
 * mPasswordConfirmEditText is non-null.
 */
public class AccountServicesPopoverView extends LinearLayout
        implements View.OnClickListener, View.OnKeyListener {
	
	public enum LayoutType {
		SIGN_IN, SIGN_UP
	}
	
	// Object references for other view components
	private EditText mEmailEditText;
	private EditText mPasswordEditText;
	private EditText mPasswordConfirmEditText;
	private EditText mFirstNameEditText;
	private EditText mLastNameEditText;
	
	// Listener
	private SignUpPopoverListener mPopoverListener;
	
	@SuppressLint({
			"InflateParams"
	})
	public AccountServicesPopoverView( Context context, LayoutType layoutType ) {
		super( context );
		
		LinearLayout inflatedLinearLayout;
		Button signInButton;
		
		// The layout is inflated with this view as parent but not attached, so its XML layout
		// params apply; it is added below.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
		// Inflate the appropriate layout.
		inflatedLinearLayout = (LinearLayout)inflater.inflate( ( layoutType == LayoutType.SIGN_IN ) ? R.layout.popover_sign_in
		        : R.layout.popover_sign_up, this, false );
		
		// Find references to the email and password EditTexts
		mEmailEditText = (EditText)inflatedLinearLayout.findViewById( R.id.email_edit_text );
		mPasswordEditText = (EditText)inflatedLinearLayout.findViewById( R.id.password_edit_text );
		
		signInButton = (Button)inflatedLinearLayout.findViewById( R.id.brads_deals_sign_in_button );
		signInButton.setOnClickListener( this );
		
		// We only need the following code for sign up popovers, as that layout
		// has the extra fields.
		if( layoutType == LayoutType.SIGN_UP ) {
			// Add references to the password confirmation and names so that their contents can be retrieved
			mPasswordConfirmEditText = (EditText)inflatedLinearLayout.findViewById( R.id.password_confirm_edit_text );
			mFirstNameEditText = (EditText)inflatedLinearLayout.findViewById( R.id.first_name_edit_text );
			mLastNameEditText = (EditText)inflatedLinearLayout.findViewById( R.id.last_name_edit_text );
			
			// The key listener goes on the last field of each form: the confirmation field for
			// sign-up, the password field for sign-in.
			mPasswordConfirmEditText.setOnKeyListener( this );
		} else { // We add a listener on the sign in password field so that we can introduce logic that can handle pressing next on the edit text.
			mPasswordEditText.setOnKeyListener( this );
		}
		
		// Finally, we remove all of the views and add the content to the popover.
		removeAllViews();
		// Any child views are removed first, so the popover only ever holds the inflated form.
		addView( inflatedLinearLayout );
	}
	
	/**
	 * Height is 230dp for sign-in and 430dp for sign-up, in pixels; at density 2.0 that is 460 or
	 * 860 px, truncated by the int cast.
	 */
	public Integer getStaticHeight() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		
		// 230dp seems to work for sign in with the given padding and corner
		// radius.
		return mPasswordConfirmEditText == null ? (int)TypedValue.applyDimension(
		        TypedValue.COMPLEX_UNIT_DIP, 230, metrics ) : (int)TypedValue.applyDimension(
		        TypedValue.COMPLEX_UNIT_DIP, 430, metrics );
	}
	
	public void setEmailFieldActive() {
		
		// Make the e-mail edit text the first responder.
		mEmailEditText.requestFocus();
		
		// Perform the show keyboard call to avoid a bug where the keyboard
		// won't appear after a link is clicked.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.showSoftInput( mEmailEditText, InputMethodManager.SHOW_IMPLICIT );
	}
	
	/**
	 * Only for sign-up popovers; in sign-in mode mFirstNameEditText is null.
	 */
	public void setFirstNameFieldActive() {
		// Make the first name edit text the first responder.
		mFirstNameEditText.requestFocus();
		
		// Perform the show keyboard call to avoid a bug where the keyboard
		// won't appear after a link is clicked.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.showSoftInput( mFirstNameEditText, InputMethodManager.SHOW_IMPLICIT );
	}
	
	public void setSignUpPopoverListener( SignUpPopoverListener popoverListener ) {
		mPopoverListener = popoverListener;
	}
	
	@Override
	public void onClick( View v ) {
		
		// With no listener set, clicks do nothing.
		if( mPopoverListener != null ) {
			// If this view is a sign in popover, we only need to pass the email and pw from the fields to the listener.
			if( mPasswordConfirmEditText == null ) {
				mPopoverListener.onSignInWithCredentials( mEmailEditText.getText().toString(), mPasswordEditText.getText().toString() );
			} else {
				// If this view is a sign up popover, we need to do some extra checks, like to ensure that passwords
				// match, that the email is in the right format, etc.
				boolean shouldSubmit = true;
				
				// First check that the name fields are not blank
				if( mFirstNameEditText.getText().toString().equals( "" ) ) {
					// A red hint marks a blank field; the hint shows only while the field is
					// empty.
					mFirstNameEditText.setHintTextColor( getContext().getResources().getColor( R.color.red ) );
					shouldSubmit = false;
				} else {
					mFirstNameEditText.setHintTextColor( getContext().getResources().getColor( R.color.gray_mid ) );
				}
				
				if( mLastNameEditText.getText().toString().equals( "" ) ) {
					mLastNameEditText.setHintTextColor( getContext().getResources().getColor( R.color.red ) );
					shouldSubmit = false;
				} else {
					mLastNameEditText.setHintTextColor( getContext().getResources().getColor( R.color.gray_mid ) );
				}
				
				// The email only has to be non-empty and contain "@". A rejected value is cleared
				// so the red hint shows.
				if( mEmailEditText.getText().toString().equals( "" ) || !mEmailEditText.getText().toString().contains( "@" ) ) {
					mEmailEditText.setText( "" );
					mEmailEditText.setHintTextColor( getContext().getResources().getColor( R.color.red ) );
					shouldSubmit = false;
				} else {
					mEmailEditText.setHintTextColor( getContext().getResources().getColor( R.color.gray_mid ) );
				}
				
				// And finally, make sure the passwords match
				if( mPasswordEditText.getText().toString().equals( mPasswordConfirmEditText.getText().toString() ) ) {
					mPasswordEditText.setHintTextColor( getContext().getResources().getColor( R.color.gray_mid ) );
					mPasswordConfirmEditText.setHintTextColor( getContext().getResources().getColor( R.color.gray_mid ) );
				} else {
					// Both password fields are cleared on a mismatch so their red hints show.
					mPasswordEditText.setText( "" );
					mPasswordConfirmEditText.setText( "" );
					mPasswordEditText.setHintTextColor( getContext().getResources().getColor( R.color.red ) );
					mPasswordConfirmEditText.setHintTextColor( getContext().getResources().getColor( R.color.red ) );
					shouldSubmit = false;
				}
				
				// If all is well, submit the registration to the service.
				if( shouldSubmit ) {
					mPopoverListener.onAccountCreateWithInfo( mFirstNameEditText.getText().toString(), mLastNameEditText.getText().toString(),
					        mEmailEditText.getText().toString(), mPasswordEditText.getText().toString() );
				}
			}
		}
	}
	
	@Override
	public boolean onKey( View v, int keyCode, KeyEvent event ) {
		boolean didHandleKeyPress = false;
		
		// If we find out the search, done or enter key has been pressed, we just call the action for the sign-in button to ensure that
		// the logic is only coded in one place
		if( keyCode == EditorInfo.IME_ACTION_SEARCH || keyCode == EditorInfo.IME_ACTION_DONE
		        || event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
			
			// We can determine if this view is a sign up or sign in popover by whether a password confirmation field exists, and
			// process the registration appropriately.
			if( mPasswordConfirmEditText == null ) {
				// This path needs a listener already set.
				mPopoverListener.onSignInWithCredentials( mEmailEditText.getText().toString(), mPasswordEditText.getText().toString() );
			} else {
				// The sign-up fields go through the same checks as the button.
				onClick( v );
			}
			
			// Returning true consumes the key event.
			didHandleKeyPress = true;
		}
		
		return didHandleKeyPress;
	}
}

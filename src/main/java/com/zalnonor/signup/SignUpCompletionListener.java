/*
 * Callback interface with a single method taking no arguments.
 */
package com.zalnonor.signup;

public interface SignUpCompletionListener {
	
	public abstract void onCompletion();
}

/*
 * Callbacks a sign-up popover uses to pass entered credentials or new-account details to its host.
 */
package com.zalnonor.signup;

public interface SignUpPopoverListener {
    public void onSignInWithCredentials(String email, String password);
    public void onAccountCreateWithInfo(String firstName, String lastName, String email, String password);
}

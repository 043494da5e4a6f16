/*
 * Robolectric tests of signing in, Facebook log-in and account creation against the stub service.
 * setUp starts the service, clears any active Facebook session, launches MainActivity and opens
 * sign-in from the menu. Each test then drives the sign-in or create-account popover through
 * fillPopover and waits until the disclaimer text shows the outcome. It then checks the session's
 * user id, the application's LogInType and, through serviceState, the users the stub holds.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.zalnonor.ZalnoNorApplication.LogInType;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.sdk.services.RequestQueueManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Disclaimer text that every successful sign-in or account creation ends on.
	 */
	private static final String LOGGED_IN = "You are now logged in.";
	/**
	 * Order matches the values given to fillPopover: two values fill these sign-in fields.
	 */
	private static final int[] SIGN_IN_FIELDS = { R.id.email_edit_text, R.id.password_edit_text };
	/**
	 * Any count other than two fills these fields in this order, first name through confirmation.
	 */
	private static final int[] SIGN_UP_FIELDS = { R.id.first_name_edit_text, R.id.last_name_edit_text, R.id.email_edit_text,
			R.id.password_edit_text, R.id.password_confirm_edit_text };

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		// Each test starts with no active Facebook session, so the Facebook button has to log in
		// afresh.
		com.facebook.Session.setActiveSession(null);
		mActivity = TestSupport.startMainActivity();
		shadowOf(mActivity).clickMenuItem(R.id.action_sign_in);
		// Lets the menu action run before a test taps anything.
		TestSupport.idleFor(100);
	}

	static PopupWindow popover() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Types the values into the open sign-in or create-account popover and taps its button.
	 */
	static View fillPopover(String... values) {
		View form = popover().getContentView();
		for (int i = 0; i < values.length; i++) {
			((EditText) form.findViewById((values.length == 2 ? SIGN_IN_FIELDS : SIGN_UP_FIELDS)[i])).setText(values[i]);
		}
		// The popover's own submit button shares its id with the activity's sign-in button; here
		// it is looked up inside the form.
		form.findViewById(R.id.brads_deals_sign_in_button).performClick();
		return form;
	}

	private String disclaimer() {
		return ((TextView) mActivity.findViewById(R.id.disclaimer_text_view)).getText().toString();
	}

	private LogInType logInType() {
		return ((ZalnoNorApplication) mActivity.getApplication()).getLogInType();
	}

	@Test
	public void signInRejectsAWrongPasswordThenSignsInSurvivesARestartAndSignsOut() throws Exception {
		mActivity.findViewById(R.id.brads_deals_sign_in_button).performClick();
		fillPopover("shopper@example.com", "wrong");
		TestSupport.waitFor(() -> disclaimer().startsWith("There was a problem signing in."));

		mActivity.findViewById(R.id.brads_deals_sign_in_button).performClick();
		fillPopover("shopper@example.com", "secret123");
		TestSupport.waitFor(() -> disclaimer().equals(LOGGED_IN));
		// The stub answers the sign-in with its first user, whose id is "1".
		assertEquals("1", Session.getInstance(mActivity).getUserId());
		assertEquals("Sign Out", ((TextView) mActivity.findViewById(R.id.brads_deals_sign_in_button)).getText().toString());

		// A fresh application on the same base context must read the stored sign-in back as
		// REGULAR.
		ZalnoNorApplication restarted = new ZalnoNorApplication();
		shadowOf(restarted).callAttach(mActivity.getApplication().getBaseContext());
		restarted.onCreate();
		assertEquals(LogInType.REGULAR, restarted.getLogInType());

		// While signed in, the same button signs out: the disclaimer returns to the sign-up text
		// and the user id is gone.
		mActivity.findViewById(R.id.brads_deals_sign_in_button).performClick();
		assertEquals(mActivity.getString(R.string.sign_up_text), disclaimer());
		assertNull(Session.getInstance(mActivity).getUserId());
		assertEquals(LogInType.LOGGED_OUT, logInType());

		// An answer that lands after the screen is gone, as on a rotation, is dropped: the queue
		// holds the request while the activity is recreated.
		mActivity.findViewById(R.id.brads_deals_sign_in_button).performClick();
		RequestQueue queue = RequestQueueManager.getInstance(mActivity).getRequestQueue();
		queue.stop();
		fillPopover("shopper@example.com", "secret123");
		mActivity.recreate();
		TestSupport.waitFor(() -> mActivity.isDestroyed());
		// Restarting the held queue lets the POST go out; the test waits for the stub's one answer
		// on the sessions path.
		TestSupport.waitForAnswers("/api/v1/sessions", 1, queue::start);
	}

	@Test
	public void facebookLogInSignsInOnTheService() throws Exception {
		mActivity.findViewById(R.id.facebook_sign_up_button).performClick();
		TestSupport.waitFor(() -> disclaimer().equals(LOGGED_IN));
		assertEquals(LogInType.FACEBOOK, logInType());
		// The Facebook user is created as the stub's second user, id "2", and stores the access
		// token of the active Facebook session.
		assertEquals("2", Session.getInstance(mActivity).getUserId());
		assertTrue(TestSupport.serviceState().getAsJsonArray("users").get(1).getAsJsonObject().get("access_token")
				.getAsString().equals(com.facebook.Session.getActiveSession().getAccessToken()));
	}

	@Test
	public void createAccountHoldsBackBlankNamesBadEmailsAndUnmatchedPasswords() throws Exception {
		int red = mActivity.getResources().getColor(R.color.red);
		int gray = mActivity.getResources().getColor(R.color.gray_mid);
		String[] good = { "Ann", "Doe", "ann@example.com", "pass", "pass" };
		// Each loop pass spoils one field: i=0 a blank first name, i=1 a blank last name, i=2 an
		// email without "@", i=3 the passwords "pass1" and "pass2".
		String[] bad = { "", "", "ann.example.com", "pass1", "pass2" };
		mActivity.findViewById(R.id.create_account_text_view).performClick();
		View form = popover().getContentView();
		for (int i = 0; i < 4; i++) {
			String[] values = good.clone();
			values[i] = bad[i];
			// The confirmation stays good except when i is 3, where it must differ from the
			// password.
			values[4] = i == 3 ? bad[4] : good[4];
			fillPopover(values);
			assertTrue(popover().isShowing());
			for (int j = 0; j < 5; j++) {
				// Only the bad field turns its hint red; a bad email or password is also cleared.
				EditText field = (EditText) form.findViewById(SIGN_UP_FIELDS[j]);
				// For i=3 both password fields are rejected; for i=2 only the email. Rejected
				// fields from index 2 on (email and passwords) are expected empty.
				boolean rejected = j == i || i == 3 && j == 4;
				assertEquals(rejected ? red : gray, field.getCurrentHintTextColor());
				assertEquals(rejected && j >= 2 ? "" : values[j], field.getText().toString());
			}
		}
		// Enter in the confirmation field goes through the same checks.
		((EditText) form.findViewById(R.id.first_name_edit_text)).setText("");
		form.findViewById(R.id.password_confirm_edit_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(popover().isShowing());
		assertEquals(red, ((EditText) form.findViewById(R.id.first_name_edit_text)).getCurrentHintTextColor());

		fillPopover("Ann", "Doe", "shopper@example.com", "pass", "pass");
		TestSupport.waitFor(() -> disclaimer().startsWith("There was a problem creating your account."));

		mActivity.findViewById(R.id.create_account_text_view).performClick();
		fillPopover("Ann", "Doe", "ann@example.com", "pass", "pass");
		TestSupport.waitFor(() -> disclaimer().equals(LOGGED_IN));
		// The new account becomes the stub's second user, id "2".
		assertEquals("2", Session.getInstance(mActivity).getUserId());
		assertEquals("ann@example.com", TestSupport.serviceState().getAsJsonArray("users").get(1).getAsJsonObject().get("email").getAsString());
		// A successful creation logs a NewSubscriber event through the Facebook AppEventsLogger.
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(log -> log.msg.equals("logEvent: NewSubscriber")));
	}
}

/*
 * Runs the account screen, where a user logs in with Facebook, signs in with email and password,
 * or creates an account, and switches the screen between the logged-out, Facebook and regular
 * logged-in states. Facebook session changes go from the UiLifecycleHelper callback to
 * onSessionStateChange and then setLoggedIn, which sends the access token to UserServiceClient;
 * the answer returns to this fragment's own onSuccessResponse and onErrorResponse. Email sign-in
 * and account creation come back from a popover through the SignUpPopoverListener methods, and
 * each queues its own request with an inline listener. On success, every path stores the user id
 * in the network Session, records the log-in type in the application, notifies the completion
 * listener and subscribes the device for push. One mProgressDialog field is shared by all paths
 * and is dismissed by the setUI methods and by setError.
 */
package com.zalnonor.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnonor.ZalnoNorApplication;
import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.ZalnoNorPopoverPresenter;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.sdk.googleplayservices.GooglePlayUtil;
import com.zalnonor.sdk.models.User;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.PushServiceClient;
import com.zalnonor.sdk.services.clients.UserServiceClient;
import com.zalnonor.tapjoy.TapJoyConstants;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.tapjoy.TapjoyConnect;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class SignUpFragment extends Fragment implements FragmentConstants, DrawerSectionFragment, ServiceResponseListener<User>, SignUpPopoverListener, AnalyticsPathNames, TapJoyConstants {

    /*************************** FACEBOOK *********************************/
    private UiLifecycleHelper uiHelper;
    /**
     * Passes every Facebook session change to onSessionStateChange. It is handed to
     * UiLifecycleHelper in onCreate, so it only fires while the lifecycle calls are forwarded.
     */
    private Session.StatusCallback mSessionCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /***************************** MISC *************************************/
    PopupWindow mSignUpPopupWindow;
    /**
     * Builds the fragment with a "FragmentTitle" argument of "Log In". The empty constructor stays
     * public so the system can recreate the fragment from these arguments.
     */
    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        // Setup passed in arguments
        Bundle arguments = new Bundle();
        arguments.putString("FragmentTitle", "Log In");
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * True once setLoggedIn has recorded an opened Facebook session. It stays true until a closed
     * session resets it, which stops the server log-in from being started again for the same
     * session.
     */
    public boolean loggedIn;
    private TextView mDisclaimerTextView;

    private LoginButton mFacebookLoginButton;

    private TextView mOrTextView;
    private Button mSignInButton;
    private TextView mCreateAccountTextView;

    //listener
    private SignUpCompletionListener mSignUpCompletionListener;

    public SignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is built with the activity and callback before its onCreate so it can restore
        // the Facebook session from savedInstanceState. The other lifecycle overrides forward to
        // it, so the session follows this fragment's life.
        uiHelper = new UiLifecycleHelper(getActivity(), mSessionCallback);
        uiHelper.onCreate(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_email_signup, container, false);

        mDisclaimerTextView = (TextView)rootView.findViewById(R.id.disclaimer_text_view);

        mFacebookLoginButton = (LoginButton)rootView.findViewById(R.id.facebook_sign_up_button);
        // Ties the Facebook login flow to this fragment, so its activity result arrives in
        // onActivityResult and is passed on to uiHelper.
        mFacebookLoginButton.setFragment(this);
        // Facebook read permissions requested at log-in.
        mFacebookLoginButton.setReadPermissions(Arrays.asList("email", "user_likes", "user_birthday", "user_interests"));

        mOrTextView = (TextView)rootView.findViewById(R.id.orTextView);
        mSignInButton = (Button)rootView.findViewById(R.id.brads_deals_sign_in_button);
        // Starts wired for signing in. onResume and the setUI methods may replace this listener
        // with the sign-out one and back again.
        mSignInButton.setOnClickListener(getOnClickListenerForSignIn());
        mCreateAccountTextView = (TextView)rootView.findViewById(R.id.create_account_text_view);
        mCreateAccountTextView.setOnClickListener(getOnClickListenerForCreateAccount());

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();

        ZalnoNorAnalytics.trackPath(getActivity(), "Account/MainView");

        ZalnoNorApplication application = ((ZalnoNorApplication) getActivity().getApplication());

        // Restores the screen from the log-in type held by the application, which outlives this
        // fragment. Each setUI method writes the type back, so after this switch it matches what
        // is shown.
        switch(application.getLogInType()) {
            case FACEBOOK:
                setUIForFacebookLoggedIn();
                break;
            case REGULAR:
                setUIForZalnoNorLoggedIn();
                break;
            default:
                setUIForLoggedOut();
                break;
        }

        //if we are logged out and we have a facebook session set to us being logged in to Facebook
        Session facebookSession = Session.getActiveSession();
        // If the application says logged out while Facebook reports an opened or closed session,
        // the state change is replayed. An opened session then finishes the server log-in, and a
        // closed one clears the user id and resets loggedIn.
        if (application.getLogInType() == ZalnoNorApplication.LogInType.LOGGED_OUT && facebookSession != null &&
                (facebookSession.isOpened() || facebookSession.isClosed())) {
            onSessionStateChange(facebookSession, facebookSession.getState(), null);
        }

        // Forwarded after the check above, once the screen state has been restored.
        uiHelper.onResume();
    }

    /**
     * The Facebook button stays visible in this state, and the email sign-in button, the "or"
     * label and the create-account link are hidden.
     */
    private void setUIForFacebookLoggedIn() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mSignInButton.setVisibility(View.GONE);
        setChangableUIVisibility(View.GONE);

        revertDisclaimerTextView();
        mDisclaimerTextView.setText("You are now logged in.");
        ZalnoNorApplication application = ((ZalnoNorApplication) getActivity().getApplication());
        application.setLogInType(ZalnoNorApplication.LogInType.FACEBOOK);
    }

    /**
     * A regular log-in turns the sign-in button into a sign-out button and hides the Facebook
     * button, so only one way of logging out is offered.
     */
    private void setUIForZalnoNorLoggedIn() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        revertDisclaimerTextView();
        mDisclaimerTextView.setText("You are now logged in.");
        mSignInButton.setText("Sign Out");
        // Replacing the listener matters: without it the button would still open the sign-in
        // popover while reading "Sign Out".
        mSignInButton.setOnClickListener(getOnClickListenerForSignOut());
        mFacebookLoginButton.setVisibility(View.GONE);
        setChangableUIVisibility(View.GONE);

        ZalnoNorApplication application = ((ZalnoNorApplication) getActivity().getApplication());
        application.setLogInType(ZalnoNorApplication.LogInType.REGULAR);
    }

    /**
     * Shows every control again and restores the default text. Both sign-out and a closed Facebook
     * session end here.
     */
    private void setUIForLoggedOut() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        revertDisclaimerTextView();
        mSignInButton.setText("Log In");
        mSignInButton.setOnClickListener(getOnClickListenerForSignIn());
        mFacebookLoginButton.setVisibility(View.VISIBLE);
        setChangableUIVisibility(View.VISIBLE);
        mSignInButton.setVisibility(View.VISIBLE);
        setChangableUIVisibility(View.VISIBLE);
        mDisclaimerTextView.setText(getActivity().getResources().getString(R.string.sign_up_text));

        ZalnoNorApplication application = ((ZalnoNorApplication) getActivity().getApplication());
        application.setLogInType(ZalnoNorApplication.LogInType.LOGGED_OUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook SDK finish the login started by the button,
        // which then reaches mSessionCallback.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
        // A popover that is still showing is dismissed so it does not outlive this fragment.
        if (mSignUpPopupWindow != null && mSignUpPopupWindow.isShowing()) {
            mSignUpPopupWindow.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    /**
     * Opened states go to setLoggedIn(true), which starts the server log-in only on the first
     * opened state. Closed states clear the stored user id, reset loggedIn so a later opening logs
     * in again, and show the logged-out screen. Any other state is ignored.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            setLoggedIn(true, session);
        } else if (state.isClosed()) {
            com.zalnonor.sdk.network.Session.getInstance(getActivity()).setUserId(null);
            setLoggedIn(false, session);
            setUIForLoggedOut();
        }
    }

    private void successfullyLoggedInToFacebook(final Session session) {
        // setUIForFacebookLoggedIn dismisses this dialog on success, and onErrorResponse dismisses
        // it on failure.
        mProgressDialog = ProgressDialog.show(getActivity(), "Log In", "Logging you in with Facebook...");
        // The Graph user in the callback is not read. Completion of the "me" request only triggers
        // sending the session's access token to the service, whose answer comes back to this
        // fragment as the listener.
        Request.newMeRequest(session, new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                // The request can finish after the fragment has left its activity. There is then
                // no context for the client, so the log-in is dropped.
                if (getActivity() == null) {
                    return;
                }
                UserServiceClient userServiceClient = new UserServiceClient(getActivity(), SignUpFragment.this);
                userServiceClient.queueFacebookSession(session.getAccessToken());
            }
        }).executeAsync();
    }

    @Override
    public int getDrawerPosition() {
        return -1;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.DEALS_AND_COUPONS;
    }

    @Override
    public boolean hasAlternateLayout() {
        return false;
    }

    @Override
    public boolean hasSaveIcon() {
        return false;
    }

    /**
     * Only a change of state, or an opened state after a closed one, does anything. A repeated
     * opened state is ignored, so the Graph request and the server log-in run once per opened
     * session.
     */
    private void setLoggedIn(boolean loggedIn, Session session) {
        if(this.loggedIn && loggedIn) {
            /**
             * don't do anything as we are already logged in
             */
        }
        else {
            this.loggedIn = loggedIn;
            if(this.loggedIn) {
                successfullyLoggedInToFacebook(session);
            }
        }
    }

    /***************************** ServiceResponseListener *******************************/
    /**
     * An answer that arrives after the user has left this screen is dropped, so the log-in is not
     * completed; the same goes for the listeners of the email sign-in and account creation.
     */
    @Override
    public void onSuccessResponse(ServiceResponse<User> response) {
        if (getActivity() == null) {
            return;
        }
        ZalnoNorAnalytics.trackPath(getActivity(), "Account/Facebook/FacebookAuthLogIn");
        // The first entry of the results list is taken as the logged-in user; the list must hold
        // at least one entry.
        User user = response.getResults().get(0);
        // Stored as a string in the shared network Session; the push subscription at the end reads
        // it back from there.
        com.zalnonor.sdk.network.Session.getInstance(getActivity()).setUserId(user.getId().toString());
        // Only a user the service marks as created counts as a new subscriber. It is logged to
        // Facebook app events, to analytics and to Tapjoy.
        if(user.getCreated() == true) {
            ZalnoNorApplication application = ((ZalnoNorApplication) getActivity().getApplication());
            application.getFacebookAppEventsLogger().logEvent("NewSubscriber");
            ZalnoNorAnalytics.trackPath(getActivity(), "NewSubscriber");
            TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
        }
        setUIForFacebookLoggedIn();
        if(mSignUpCompletionListener != null) {
            mSignUpCompletionListener.onCompletion();
        }
        // Registers this device's push registration id against the user id just stored.
        String registrationId = GooglePlayUtil.getRegistrationId(getActivity());
        PushServiceClient pushServiceClient = new PushServiceClient(getActivity(), null);
        pushServiceClient.queuePushSubscribe(registrationId, com.zalnonor.sdk.network.Session.getInstance(getActivity()).getUserId());
    }

    @Override
    public void onErrorResponse(ServiceError error) {
        if (getActivity() == null) {
            return;
        }
        mProgressDialog.dismiss();
        ZalnoNorAnalytics.trackPath(getActivity(), "Account/Facebook/FacebookAuthLogInERROR");
        // The message replaces the disclaimer in red until a setUI method calls
        // revertDisclaimerTextView.
        setError("There was a problem signing into Facebook. Check your information and try again.");
    }

    /********************************* BUTTON INTERFACE ***********************************/
    @Override
    public void onSignInWithCredentials(String email, String password) {
        // Called by the popover opened from a sign-in click, so mSignUpPopupWindow holds that
        // popover. It is closed before the progress dialog opens.
        mSignUpPopupWindow.dismiss();
        mProgressDialog = ProgressDialog.show(getActivity(), "Log In", "Logging you in...");
        // A separate listener keeps email answers away from this fragment's own onSuccessResponse,
        // which handles the Facebook path and its new-subscriber check.
        ServiceResponseListener<User> userServiceListener = new ServiceResponseListener<User>() {
            @Override
            public void onSuccessResponse(ServiceResponse<User> response) {
                if (getActivity() == null) {
                    return;
                }
                ZalnoNorAnalytics.trackPath(getActivity(), "Account/ManualLogIn");
                User user = response.getResults().get(0);
                com.zalnonor.sdk.network.Session.getInstance(getActivity()).setUserId(user.getId().toString());
                // A regular sign-in never logs a new-subscriber event, unlike account creation.
                setUIForZalnoNorLoggedIn();
                if(mSignUpCompletionListener != null) {
                    mSignUpCompletionListener.onCompletion();
                }
                String registrationId = GooglePlayUtil.getRegistrationId(getActivity());
                PushServiceClient pushServiceClient = new PushServiceClient(getActivity(), null);
                pushServiceClient.queuePushSubscribe(registrationId, com.zalnonor.sdk.network.Session.getInstance(getActivity()).getUserId());
            }

            @Override
            public void onErrorResponse(ServiceError error) {
                if (getActivity() == null) {
                    return;
                }
                ZalnoNorAnalytics.trackPath(getActivity(), "Account/ManualLogInERROR");
                setError("There was a problem signing in. Check your information and try again.");
            }
        };
        UserServiceClient userServiceClient = new UserServiceClient(getActivity(), userServiceListener);
        // Queues the email and password log-in; the answer goes to the listener above.
        userServiceClient.queueSession(email, password);

    }

    @Override
    public void onAccountCreateWithInfo(String firstName, String lastName, String email, String password) {
        mSignUpPopupWindow.dismiss();
        mProgressDialog = ProgressDialog.show(getActivity(), "Log In", "Creating your account...");
        // Unlike the other two paths, a successful creation always counts as a new subscriber,
        // with no created check.
        ServiceResponseListener<User> userServiceListener = new ServiceResponseListener<User>() {
            @Override
            public void onSuccessResponse(ServiceResponse<User> response) {
                if (getActivity() == null) {
                    return;
                }
                ZalnoNorAnalytics.trackPath(getActivity(), "Account/ManualSignUp");
                User user = response.getResults().get(0);
                ZalnoNorApplication application = ((ZalnoNorApplication) getActivity().getApplication());
                application.getFacebookAppEventsLogger().logEvent("NewSubscriber");
                ZalnoNorAnalytics.trackPath(getActivity(), "NewSubscriber");
                TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
                com.zalnonor.sdk.network.Session.getInstance(getActivity()).setUserId(user.getId().toString());
                setUIForZalnoNorLoggedIn();
                if(mSignUpCompletionListener != null) {
                    mSignUpCompletionListener.onCompletion();
                }
                String registrationId = GooglePlayUtil.getRegistrationId(getActivity());
                PushServiceClient pushServiceClient = new PushServiceClient(getActivity(), null);
                pushServiceClient.queuePushSubscribe(registrationId, com.zalnonor.sdk.network.Session.getInstance(getActivity()).getUserId());
            }

            @Override
            public void onErrorResponse(ServiceError error) {
                if (getActivity() == null) {
                    return;
                }
                ZalnoNorAnalytics.trackPath(getActivity(), "Account/ManualSignUpERROR");
                setError("There was a problem creating your account. Check your information and try again.");

            }
        };
        UserServiceClient userServiceClient = new UserServiceClient(getActivity(), userServiceListener);
        // The argument order differs from this method's parameters: the email comes first here.
        userServiceClient.queueUserCreate(email, firstName, lastName, password);
    }

    /********************************** SWITCH SHARED UI **********************************/
    private void setChangableUIVisibility(int visibility) {
        mOrTextView.setVisibility(visibility);
        mCreateAccountTextView.setVisibility(visibility);
    }

    /***************************** SIGN UP POPUP WINDOW *******************************/
    ProgressDialog mProgressDialog;

    /**
     * Shared by the three error paths. It assumes the matching request has already shown
     * mProgressDialog, and the red colour stays until revertDisclaimerTextView runs.
     */
    private void setError(String string) {
        mProgressDialog.dismiss();
        mDisclaimerTextView.setText(string);
        mDisclaimerTextView.setTextColor(getActivity().getResources().getColor(R.color.red));
    }

    /**
     * Resets both text and colour. Each setUI method calls it first, so an earlier error never
     * stays red.
     */
    private void revertDisclaimerTextView() {
        mDisclaimerTextView.setText(getActivity().getResources().getString(R.string.sign_up_text));
        mDisclaimerTextView.setTextColor(getActivity().getResources().getColor(R.color.gray_dark));
    }

    /**
     * Opens the sign-in popover with this fragment as its SignUpPopoverListener. The email field
     * is activated 333 ms later from a Timer task, after the popover is presented.
     */
    private View.OnClickListener getOnClickListenerForSignIn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AccountServicesPopoverView signUpPopoverView = new AccountServicesPopoverView(getActivity(), AccountServicesPopoverView.LayoutType.SIGN_IN);
                signUpPopoverView.setSignUpPopoverListener(SignUpFragment.this);
                mSignUpPopupWindow = ZalnoNorPopoverPresenter.showPopoverInView(getActivity(), signUpPopoverView, signUpPopoverView.getStaticHeight(), Gravity.TOP);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        signUpPopoverView.setEmailFieldActive();
                    }
                }, 333);
            }
        };
    }
    /**
     * Same as the sign-in listener, but with the sign-up layout and the first-name field activated
     * after the delay.
     */
    private View.OnClickListener getOnClickListenerForCreateAccount() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AccountServicesPopoverView signUpPopoverView = new AccountServicesPopoverView(getActivity(), AccountServicesPopoverView.LayoutType.SIGN_UP);
                signUpPopoverView.setSignUpPopoverListener(SignUpFragment.this);
                mSignUpPopupWindow = ZalnoNorPopoverPresenter.showPopoverInView(getActivity(), signUpPopoverView, signUpPopoverView.getStaticHeight(), Gravity.TOP);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        signUpPopoverView.setFirstNameFieldActive();
                    }
                }, 333);
            }
        };
    }
    /**
     * Signs out locally: clears the stored user id and shows the logged-out screen, and
     * setUIForLoggedOut dismisses the progress dialog shown just before it. No service call is
     * made.
     */
    private View.OnClickListener getOnClickListenerForSignOut() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //switch over state of UI to "signed out "
                ZalnoNorAnalytics.trackPath(getActivity(), "Account/ManualSignOut");
                com.zalnonor.sdk.network.Session.getInstance(getActivity()).setUserId(null);
                mProgressDialog = ProgressDialog.show(getActivity(), "Sign Out", "Signing you out...");
                setUIForLoggedOut();
            }
        };
    }


    /********************************** CALLBACK ***********************************/
    public void setSignUpCompletionListener(SignUpCompletionListener completionListener) {
        // The listener is optional; when set, it is told after every successful Facebook, email or
        // account-creation log-in.
        mSignUpCompletionListener = completionListener;
    }
}

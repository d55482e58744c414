/*
 * Runs the onboarding screen: a four-page swipe carousel with a row of indicator dots, buttons to
 * the e-mail log-in and sign-up screens, and Facebook log-in. A Facebook tap shows a waiting
 * dialog, then reuses the current access token if it already grants email and public_profile, or
 * else asks the SDK to log in. Both paths end in a Graph "me" request, whose email and id are sent
 * with the token and its expiry to the backend fbSignIn call. A successful reply saves the user,
 * tracks a 201 as a sign-up and opens HomeActivity in a fresh task. Cancel and error paths close
 * the waiting dialog, in handleError only while the view and activity exist.
 */
package io.valribex.android.app.ui.fragments.onboarding;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.valribex.android.R;
import io.valribex.android.app.analytics.Analytics;
import io.valribex.android.app.analytics.Event;
import io.valribex.android.app.data.model.FbSignInData;
import io.valribex.android.app.data.model.FbSignInRequest;
import io.valribex.android.app.data.model.LoggedInUserResponse;
import io.valribex.android.app.services.ApiUtilsKt;
import io.valribex.android.app.services.FeedbackType;
import io.valribex.android.app.services.ValribexApiService;
import io.valribex.android.app.ui.activities.home.HomeActivity;
import io.valribex.android.app.ui.activities.onboarding.LoginActivity;
import io.valribex.android.app.ui.activities.onboarding.SignupActivity;
import io.valribex.android.app.ui.fragments.cards.CarrousselFragment;
import io.valribex.android.app.ui.fragments.common.BaseFragment;
import io.valribex.android.app.utils.DialogUtils;
import io.valribex.android.app.utils.ValribexLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.session.UserRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Authentication Fragment
 */
public class AuthenticationFragment extends BaseFragment {

    private static final String FB_PERM_EMAIL = "email";
    private static final String FB_PERM_PUBLIC_PROFILE = "public_profile";

    /**
     * Permissions requested at log-in and required on a reused token; email is needed because the
     * Graph reply's email is sent to the backend. The list cannot be modified.
     */
    private static final List<String> FB_PERMS =
            Collections.unmodifiableList(Arrays.asList(FB_PERM_PUBLIC_PROFILE, FB_PERM_EMAIL));

    /**
     * Holds the fbSignIn subscription. It is disposed in onDestroy, so a response arriving after
     * destroy is not delivered.
     */
    private Disposable disposable = null;

    public static AuthenticationFragment newInstance() {
        return new AuthenticationFragment();
    }

    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and stay null before it.
     */
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_signup)
    Button mBtnSignup;
    @BindView(R.id.btn_facebook)
    Button mBtnFacebook;
    @BindView(R.id.tv_conditions)
    TextView mTvConditions;
    @BindView(R.id.vp_presentation)
    ViewPager mVpPresentation;
    @BindView(R.id.circles)
    LinearLayout mLlCircles;

    /**
     * Dispatches Facebook activity results to the registered callback; it must exist before
     * onActivityResult forwards anything to it.
     */
    private CallbackManager mCallbackManager;

    /**
     * Page count shared by the pager adapter, the dot row and setIndicator; getItem has cases only
     * for 0 to 3, so the two must change together.
     */
    private static final int NUM_PAGES = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and used only by the Graph callback for fbSignIn.
        mValribexApiService = ValribexApiService.Companion.create();

        mCallbackManager = CallbackManager.Factory.create();
        // Registered in onCreate so the callback is in place before any log-in starts; results
        // reach it only through mCallbackManager in onActivityResult.
        LoginManager.getInstance().registerCallback(mCallbackManager, mFacebookCallback);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(disposable != null){
            disposable.dispose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authentication, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the listeners, text and pager set below all use the
        // bound views.
        ButterKnife.bind(this, view);
        mBtnLogin.setOnClickListener(mOnClickListener);
        mBtnSignup.setOnClickListener(mOnClickListener);
        mBtnFacebook.setOnClickListener(mOnClickListener);

        setLoginButtonText();

        // The conditions string holds HTML; LinkMovementMethod makes its links respond to taps.
        mTvConditions.setText(Html.fromHtml(getString(R.string.conditions)));
        mTvConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // The child fragment manager makes the carousel pages belong to this fragment rather than
        // to the activity.
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mVpPresentation.setAdapter(pagerAdapter);
        mVpPresentation.setBackgroundColor(Color.TRANSPARENT);
        mVpPresentation.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with the page the user has settled on.
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Dots are built after the adapter is set, and buildCircles marks page 0 as current.
        buildCircles();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands log-in results to the Facebook SDK, which then calls mFacebookCallback.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The three buttons share one listener and are told apart by identity.
            if (view == mBtnLogin) {
                startActivity(LoginActivity.newIntent(getActivity()));
            } else if (view == mBtnSignup) {
                startActivity(SignupActivity.newIntent(getActivity()));
            } else if (view == mBtnFacebook) {
                loginFacebook();
            }
        }
    };

    /**
     * Builds a two-color label: the first string in nightBlue, then a space and the second string
     * in blue. With strings of lengths 10 and 8 the first span covers 0 to 10 and the second 10 to
     * 19, so the space takes the blue color.
     */
    private void setLoginButtonText() {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        String peacockSts = getString(R.string.peacock_signin_already);
        sb.append(peacockSts);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nightBlue)), 0, peacockSts.length(), 0);

        sb.append(" ");

        String toConnect = getString(R.string.to_connect);
        sb.append(toConnect);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), peacockSts.length(), sb.length(), 0);

        mBtnLogin.setText(sb, TextView.BufferType.SPANNABLE);
    }

    private void loginFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // The waiting dialog goes up before either branch; the callbacks that end the flow are the
        // ones that hide it.
        DialogUtils.waiting(getActivity(), getString(R.string.fb_connecting));

        // A stored token is reused only if it grants every permission in FB_PERMS; otherwise the
        // SDK log-in screen opens and mFacebookCallback receives the outcome.
        if (accessToken != null && checkAccessToken(accessToken)) {
            continueFacebookLogin(accessToken);
        } else {
            // Passing this fragment starts the SDK screen from it, so the result returns to this
            // fragment's onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(this, FB_PERMS);
        }
    }

    /**
     * Returns false at the first permission in FB_PERMS the token lacks and true once all are
     * found.
     */
    private boolean checkAccessToken(AccessToken accessToken) {
        Set<String> currentPermissions = accessToken.getPermissions();

        for (String permission : FB_PERMS) {
            if (!currentPermissions.contains(permission)) {
                return false;
            }
        }

        return true;
    }

    private void failFacebookLogin() {
        // getActivity() is null once the fragment is detached, and then both the dialog and the
        // toast are skipped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogUtils.hideWaiting(activity);
            Toast.makeText(activity, R.string.fb_login_error, Toast.LENGTH_SHORT).show();
        }
    }

    private ValribexApiService mValribexApiService;
    /**
     * Receives the Graph "me" reply; a null user, as when the request returned no object, ends as
     * a failed log-in.
     */
    private GraphRequest.GraphJSONObjectCallback mOnGraphMeRequestCallback = new GraphRequest.GraphJSONObjectCallback() {

        @Override
        public void onCompleted(JSONObject user, GraphResponse graphResponse) {
            if (user != null) {
                // The current token is read again rather than passed in; its string and expiry, as
                // milliseconds from getTime() written in decimal, go into the request.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();

                try {
                    // The backend call runs on the io scheduler and its result is delivered on the
                    // main thread, because connectFacebook and handleError touch dialogs and
                    // views.
                    disposable = mValribexApiService.fbSignIn(
                        new FbSignInRequest(new FbSignInData(user.getString("email"), user.getString("id"),
                            accessToken.getToken(), String.valueOf(accessToken.getExpires().getTime())))
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        this::connectFacebook,
                        this::handleError
                    );
                } catch (JSONException e) {
                    // getString() throws when a field is absent, for example an account without an
                    // email. In that case the error is logged and the login is reported as failed.
                    ValribexLogger.e(this, "error while getting from json", e);
                    failFacebookLogin();
                }
            } else {
                failFacebookLogin();
            }
        }

        private void connectFacebook(Response<LoggedInUserResponse> response) {
            // The carousel is hosted by HomeActivity as well as by AuthenticationActivity.
            Activity baseActivity = getActivity();
            LoggedInUserResponse userResponse = response.body();

            // Success needs both a 2xx status and a non-null body; anything else is wrapped in
            // HttpException and sent through handleError.
            if (response.isSuccessful() && userResponse != null) {
                // Keeps the session (token and user id) as the e-mail log-in does.
                new UserRepository(requireContext()).saveUser(userResponse.getUser());

                // HTTP 201 Created is the only status tracked as a Facebook sign-up; other success
                // codes are not tracked.
                if (response.code() == 201) {
                    Analytics.trackEvent(new Event.SignUp("facebook"));
                }

                // TaskStackBuilder starts HomeActivity in a cleared new task, so the onboarding
                // screens are not left on the back stack.
                if (baseActivity != null) {
                    TaskStackBuilder
                        .create(baseActivity)
                        .addNextIntent(HomeActivity.Launcher.INSTANCE.newIntent(baseActivity))
                        .startActivities();
                }
            } else {
                handleError(new HttpException(response));
            }
            DialogUtils.hideWaiting(getActivity());
        }

        // Passes the error to handleNetworkError with FeedbackType.NONE while a context exists;
        // the dialog is closed only while both the view and the activity exist.
        private void handleError(Throwable throwable){
            Context context = getContext();
            if (context != null) {
                ApiUtilsKt.handleNetworkError(
                    context,
                    throwable,
                    FeedbackType.NONE
                );
            }
            if(getView() != null && getActivity()!=null ) {
                DialogUtils.hideWaiting(getActivity());
            }
        }

    };

    /**
     * Outcome of logInWithReadPermissions: success continues with the new token, cancel only
     * closes the dialog, and error also shows a toast.
     */
    private FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            continueFacebookLogin(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            DialogUtils.hideWaiting(getActivity());
        }

        @Override
        public void onError(FacebookException exception) {
            DialogUtils.hideWaiting(getActivity());
            Toast.makeText(getActivity(), R.string.fb_login_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Asks Graph for the id, names and email of the token's user; executeAsync delivers the reply
     * to mOnGraphMeRequestCallback, which forwards only email and id.
     */
    private void continueFacebookLogin(AccessToken accessToken) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email");

        GraphRequest request = GraphRequest.newMeRequest(accessToken, mOnGraphMeRequestCallback);
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Serves one CarrousselFragment per page; being a state adapter, it may destroy off-screen
     * pages and rebuild them through getItem.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Constructor of our ScreenSlidePagerAdapter
         *
         * @param fm the fragment manager
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position from 0 to 3 maps to an image, a title and a detail string; getCount
            // keeps requested positions in that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = CarrousselFragment.newInstance(R.drawable.onboarding_step_1, R.string.carroussel_step1_title, R.string.carroussel_step1_detail);
                    break;
                case 1:
                    fragment = CarrousselFragment.newInstance(R.drawable.onboarding_step_2, R.string.carroussel_step2_title, R.string.carroussel_step2_detail);
                    break;
                case 2:
                    fragment = CarrousselFragment.newInstance(R.drawable.onboarding_step_3, R.string.carroussel_step3_title, R.string.carroussel_step3_detail);
                    break;
                case 3:
                    fragment = CarrousselFragment.newInstance(R.drawable.onboarding_step_4, R.string.carroussel_step4_title, R.string.carroussel_step4_detail);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    private void buildCircles() {

        // Converts 5dp to pixels, rounded to nearest: at density 2.0, 5 * 2.0 + 0.5 = 10.5 becomes
        // 10; at 1.5, 8.0 becomes 8.
        float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (5 * scale + 0.5f);

        // One dot per page, added in order so that child i stands for page i.
        for (int i = 0; i < NUM_PAGES; i++) {
            ImageView circle = new ImageView(getActivity());
            circle.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            circle.setAdjustViewBounds(true);
            circle.setPadding(padding, 0, padding, 0);
            mLlCircles.addView(circle);
        }
        setIndicator(0);
    }

    private void setIndicator(int index) {
        // Indexes outside the page range are ignored; the current dot is tinted white and the rest
        // light gray, so for index 2, dots 0, 1 and 3 turn gray.
        if (index < NUM_PAGES) {
            for (int i = 0; i < NUM_PAGES; i++) {
                // Relies on child i being the dot for page i, in the order buildCircles added
                // them.
                ImageView circle = (ImageView) mLlCircles.getChildAt(i);
                if (i == index) {
                    circle.setColorFilter(getResources().getColor(R.color.white));
                } else {
                    circle.setColorFilter(getResources().getColor(R.color.lightGray));
                }
            }
        }
    }
}

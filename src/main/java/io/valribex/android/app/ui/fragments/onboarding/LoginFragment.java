/*
 * Email and password login screen. attemptLogin checks connectivity and the form, then sends
 * signIn through ApiClient on the io scheduler and handles the result on the main thread: success
 * saves the user in UserRepository and either hands it back through UserContract or starts
 * HomeActivity, while failure restores the button and shows a toast. The pending subscription is
 * kept in disposable, which onPause disposes, and both the login button and the keyboard's Done
 * action lead to attemptLogin.
 */
package io.valribex.android.app.ui.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiClient;
import app.api.ApiUtils;

import base.BaseContactFragment;

import app.api.ErrorFeedbackKt;
import app.api.DialogType;

import butterknife.BindView;
import butterknife.ButterKnife;

import clicklisteners.ForgottenPasswordListener;

import com.google.android.material.textfield.TextInputLayout;

import forms.DensityUtils;

import io.valribex.android.R;
import io.valribex.android.app.data.model.SignInData;
import io.valribex.android.app.data.model.LoggedInUserResponse;
import io.valribex.android.app.data.model.SignInRequest;
import io.valribex.android.app.ui.activities.home.HomeActivity;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import mapping.ResponseMapper;

import retrofit2.Response;

import app.auth2.UserContract;
import app.session.UserRepository;

import app.geometry.NetworkUtils;
import app.geometry.ViewUtils;

public class LoginFragment extends BaseContactFragment {
    public static final int defaultValue;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    /**
     * Latest login subscription; null before the first attempt, and disposed in onPause so no
     * callback runs after the screen pauses.
     */
    public ConsumerSingleObserver<LoggedInUserResponse> disposable = null;
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // 6 is EditorInfo.IME_ACTION_DONE; other actions return false and keep their default
            // handling.
            if (i != 6) {
                return false;
            }
            LoginFragment.attemptLogin(LoginFragment.this);
            return true;
        }
    };
    @BindView(R.id.et_email)
    TextInputLayout mEtEmail;
    @BindView(R.id.et_password)
    TextInputLayout mEtPassword;
    @BindView(R.id.tv_forgotten_password)
    Button mTvForgottenPassword;
    public ApiClient loginService;
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            LoginFragment.attemptLogin(LoginFragment.this);
        }
    };
    public UserRepository tracker;

    public static void attemptLogin(LoginFragment loginFragment) {
        // Without a network only a toast is shown and the form is not validated or sent.
        if (NetworkUtils.isNetworkAvailable(loginFragment.requireContext())) {
            loginFragment.mEtEmail.setError(null);
            loginFragment.mEtPassword.setError(null);
            // Checks stop at the first failure, so one error shows at a time: a valid email with
            // password "abc" (3 characters) gets only password_min_length_error on the password
            // field.
            boolean z = false;
            if (!DensityUtils.isValidEmail(loginFragment.mEtEmail)) {
                loginFragment.mEtEmail.setError(loginFragment.getString(R.string.mandatory_field));
            } else if (TextUtils.isEmpty(DensityUtils.getText(loginFragment.mEtPassword))) {
                loginFragment.mEtPassword.setError(loginFragment.getString(R.string.mandatory_field));
            } else if (DensityUtils.getText(loginFragment.mEtPassword).length() < 6) {
                loginFragment.mEtPassword.setError(loginFragment.getString(R.string.password_min_length_error));
            } else {
                z = true;
            }
            if (z) {
                ViewUtils.hideKeyboard(loginFragment.getActivity(), loginFragment.mEtEmail);
                // Only the error callback or onPause turns loading off again; the success path
                // leaves it on.
                loginFragment.setLoading(true);
                ApiClient apiClient = loginFragment.loginService;
                Single<Response<LoggedInUserResponse>> request = apiClient.signIn(new SignInRequest(new SignInData(DensityUtils.getText(loginFragment.mEtEmail), DensityUtils.getText(loginFragment.mEtPassword))));
                ApiUtils.ErrorMapper companion = ApiUtils.ErrorMapper;
                // ResponseMapper, given ApiUtils.ErrorMapper, maps each Retrofit Response to the
                // LoggedInUserResponse the success callback receives; the call runs on io and both
                // callbacks on the main thread.
                Single<LoggedInUserResponse> mapped = request.map(new ResponseMapper<LoggedInUserResponse>(companion)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver<LoggedInUserResponse> subscribeWith = new ConsumerSingleObserver<>(response -> {
                    // The session is saved, then the login-gate sheet that asked gets it back, or Home
                    // starts a new task in the logged-in state.
                    loginFragment.tracker.saveUser(response.getUser());
                    if (!UserContract.handBack(loginFragment.requireActivity(), response.getUser())) {
                        loginFragment.startActivity(HomeActivity.Launcher.INSTANCE.newIntent(loginFragment.requireContext()));
                    }
                }, error -> {
                    // A fragment whose view or activity is gone gets no UI update, since the
                    // button and requireContext need them.
                    if (loginFragment.getView() == null || loginFragment.getActivity() == null) return;
                    loginFragment.setLoading(false);
                    ErrorFeedbackKt.showError(loginFragment.requireContext(), error, DialogType.TOAST);
                });
                mapped.subscribe(subscribeWith);
                loginFragment.disposable = subscribeWith;
            }
        } else {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(loginFragment.getContext(), R.string.login_internet_required, 1).show();
        }
    }

    static {
        defaultValue = 0;
    }

    /**
     * The button label and the base class's loading state always change together here.
     */
    public final void setLoading(boolean z) {
        this.mBtnLogin.setText(z ? R.string.connecting : R.string.to_connect);
        if (z) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ApiClient.ApiServiceCompanion apiServiceCompanion = ApiClient.ApiServiceCompanion;
        Context requireContext = requireContext();
        apiServiceCompanion.getClass();
        // Each fragment instance builds its own ApiClient and UserRepository from its context;
        // attemptLogin uses both, so it must not run before onCreate.
        this.loginService = ApiClient.ApiServiceCompanion.create(requireContext);
        this.tracker = new UserRepository(requireContext());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A subscription not yet disposed is still in flight, so the connecting label and loading
        // state are reset before disposing; after disposal neither callback runs and the user has
        // to tap again.
        ConsumerSingleObserver<LoggedInUserResponse> scheduledDisposable = this.disposable;
        if (scheduledDisposable != null) {
            if (!scheduledDisposable.isDisposed()) {
                setLoading(false);
            }
            DisposableHelper.dispose(scheduledDisposable);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding must come first: the view fields stay null until ButterKnife assigns them
        // through LoginFragment_ViewBinding.
        ButterKnife.bind(this, view);
        this.mBtnLogin.setOnClickListener(this.clickListener);
        this.mTvForgottenPassword.setOnClickListener(new ForgottenPasswordListener(this));
        // Html.fromHtml renders the markup in the forgotten_password string.
        this.mTvForgottenPassword.setText(Html.fromHtml(getString(R.string.forgotten_password)));
        // The Done action is listened for on the EditText inside the password layout, not on the
        // layout itself.
        this.mEtPassword.getEditText().setOnEditorActionListener(this.editorActionListener);
    }

    @Override
    public final void disableInputs() {
        this.mBtnLogin.setEnabled(false);
        this.mEtEmail.setEnabled(false);
        this.mEtPassword.setEnabled(false);
        this.mTvForgottenPassword.setEnabled(false);
    }

    @Override
    public final void enableInputs() {
        this.mBtnLogin.setEnabled(true);
        this.mEtEmail.setEnabled(true);
        this.mEtPassword.setEnabled(true);
        this.mTvForgottenPassword.setEnabled(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
    }
}

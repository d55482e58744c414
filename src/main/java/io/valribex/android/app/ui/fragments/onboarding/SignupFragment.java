/*
 * Email signup screen. validateForm clears old errors and checks the fields in a fixed order; when
 * all pass it asks about marketing e-mails in a bottom sheet whose yes button calls
 * submitSignup(false). submitSignup sends signUp on the io scheduler and handles the result on the
 * main thread: success saves the user, logs a SignUp analytics event and hands the user back
 * through UserContract or opens HomeActivity, while failure resets loading and shows a toast. The
 * subscription is kept in disposable so onPause can dispose it.
 */
package io.valribex.android.app.ui.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiClient;
import app.api.ApiUtils;

import base.BaseContactFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.DialogType;
import app.api.ErrorFeedbackKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import app.history.ui.DispatchClickListener;

import editorlisteners.EditorActionListener;

import forms.DensityUtils;

import io.valribex.android.R;
import io.valribex.android.app.data.model.SignUpData;
import io.valribex.android.app.analytics.Analytics;
import io.valribex.android.app.analytics.Event;
import io.valribex.android.app.data.model.LoggedInUserResponse;
import io.valribex.android.app.data.model.SignUpRequest;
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

import app.geometry.ViewUtils;

public class SignupFragment extends BaseContactFragment {
    public static final int defaultValue;
    @BindView(R.id.btn_signup)
    Button mBtnSignup;
    /**
     * Latest signup subscription; null until submitSignup first runs.
     */
    public ConsumerSingleObserver<LoggedInUserResponse> disposable = null;
    public final EditorActionListener editorActionListener = new EditorActionListener(this);
    @BindView(R.id.et_confirmation)
    TextInputLayout mEtConfirmation;
    @BindView(R.id.et_email)
    TextInputLayout mEtEmail;
    @BindView(R.id.et_firstname)
    TextInputLayout mEtFirstname;
    @BindView(R.id.et_lastname)
    TextInputLayout mEtLastname;
    @BindView(R.id.et_password)
    TextInputLayout mEtPassword;
    @BindView(R.id.tv_conditions)
    TextView mTvConditions;
    public ApiClient signupService;
    /**
     * The signup button only validates; sending waits for the answer in the opt-in sheet.
     */
    public final View.OnClickListener clickListener = view -> validateForm();
    public UserRepository tracker;

    static {
        defaultValue = 0;
    }

    public final void setLoading(boolean z) {
        this.mBtnSignup.setText(z ? R.string.signing_up : R.string.to_signup);
        if (z) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public final void validateForm() {
        // z starts true and each failed check clears it; the else-if chain stops at the first
        // failure, so only one field gets an error.
        boolean z = true;
        this.mEtFirstname.setError(null);
        this.mEtLastname.setError(null);
        this.mEtEmail.setError(null);
        this.mEtPassword.setError(null);
        this.mEtConfirmation.setError(null);
        if (TextUtils.isEmpty(DensityUtils.getText(this.mEtFirstname))) {
            this.mEtFirstname.setError(getString(R.string.mandatory_field));
            z = false;
        } else if (TextUtils.isEmpty(DensityUtils.getText(this.mEtLastname))) {
            this.mEtLastname.setError(getString(R.string.mandatory_field));
            z = false;
        } else if (DensityUtils.isValidEmail(this.mEtEmail)) {
            if (TextUtils.isEmpty(DensityUtils.getText(this.mEtPassword))) {
                this.mEtPassword.setError(getString(R.string.mandatory_field));
                z = false;
            } else if (DensityUtils.getText(this.mEtPassword).length() < 6) {
                this.mEtPassword.setError(getString(R.string.password_min_length_error));
                z = false;
            } else if (TextUtils.isEmpty(DensityUtils.getText(this.mEtConfirmation))) {
                this.mEtConfirmation.setError(getString(R.string.mandatory_field));
                z = false;
            } else if (!TextUtils.equals(DensityUtils.getText(this.mEtPassword), DensityUtils.getText(this.mEtConfirmation))) {
                this.mEtConfirmation.setError(getString(R.string.password_not_equals));
                z = false;
            }
        } else {
            this.mEtEmail.setError(getString(R.string.email_error));
            z = false;
        }
        if (z) {
            ViewUtils.hideKeyboard(getActivity(), this.mEtEmail);
            BottomSheetDialog dialog = new BottomSheetDialog(getContext());
            dialog.setContentView(R.layout.dialog_signup_opt_in);
            // The buttons are looked up in the sheet after setContentView, since before it the
            // sheet holds no such views.
            Button button = (Button) dialog.findViewById(R.id.signup_opt_in_yes_button);
            Button button2 = (Button) dialog.findViewById(R.id.signup_opt_in_no_button);
            button.setOnClickListener(view -> {
                dialog.dismiss();
                // Yes means the user accepts the e-mails, so unsubscribed is sent as false.
                submitSignup(false);
            });
            button2.setOnClickListener(new DispatchClickListener(this, dialog, 1));
            dialog.show();
        }
    }

    /**
     * bool tells whether the user declined the marketing e-mails; it is unboxed below, so a null
     * argument throws NullPointerException.
     */
    public final void submitSignup(Boolean bool) {
        // Loading starts before the request so the button reads signing_up at once.
        setLoading(true);
        ApiClient apiClient = this.signupService;
        String firstname = DensityUtils.getText(this.mEtFirstname);
        String lastname = DensityUtils.getText(this.mEtLastname);
        String email = DensityUtils.getText(this.mEtEmail);
        String password = DensityUtils.getText(this.mEtPassword);
        boolean unsubscribed = bool;
        SignUpData data = new SignUpData(firstname, lastname, email, password, unsubscribed);
        Single<Response<LoggedInUserResponse>> request = apiClient.signUp(new SignUpRequest(data));
        ApiUtils.ErrorMapper companion = ApiUtils.ErrorMapper;
        // ResponseMapper, given ApiUtils.ErrorMapper, maps each Retrofit Response to the
        // LoggedInUserResponse the success callback receives; the call runs on io and the
        // callbacks on the main thread.
        Single<LoggedInUserResponse> mapped = request.map(new ResponseMapper<LoggedInUserResponse>(companion)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver<LoggedInUserResponse> observer = new ConsumerSingleObserver<>(response -> {
            // The new account's session is saved, then the login-gate sheet that asked gets it
            // back, or Home starts a new task in the logged-in state.
            tracker.saveUser(response.getUser());
            // The event names email as the signup method and fires only after the session is
            // saved.
            Analytics.trackEvent(new Event.SignUp("email"));
            if (!UserContract.handBack(requireActivity(), response.getUser())) {
                startActivity(HomeActivity.Launcher.INSTANCE.newIntent(requireContext()));
            }
        }, error -> {
            // A detached fragment gets no UI updates.
            if (getView() == null || getActivity() == null) return;
            setLoading(false);
            ErrorFeedbackKt.showError(requireContext(), error, DialogType.TOAST);
        });
        mapped.subscribe(observer);
        this.disposable = observer;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ApiClient.ApiServiceCompanion apiServiceCompanion = ApiClient.ApiServiceCompanion;
        Context requireContext = requireContext();
        apiServiceCompanion.getClass();
        // Services come from the fragment's context, so submitSignup must not run before onCreate.
        this.signupService = ApiClient.ApiServiceCompanion.create(requireContext);
        this.tracker = new UserRepository(requireContext());
    }

    @Override
    public final void onPause() {
        super.onPause();
        ConsumerSingleObserver<LoggedInUserResponse> scheduledDisposable = this.disposable;
        if (scheduledDisposable != null) {
            // Pending is read before disposing, because disposal makes isDisposed true either way;
            // loading is reset only for an interrupted request and only while the view exists,
            // since setLoading touches the button.
            boolean pending = !scheduledDisposable.isDisposed();
            DisposableHelper.dispose(scheduledDisposable);
            if (pending && getView() != null) {
                setLoading(false);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding must come first: the view fields stay null until ButterKnife assigns them
        // through SignupFragment_ViewBinding.
        ButterKnife.bind(this, view);
        this.mBtnSignup.setOnClickListener(this.clickListener);
        this.mEtConfirmation.getEditText().setOnEditorActionListener(this.editorActionListener);
        this.mTvConditions.setText(Html.fromHtml(getString(R.string.conditions)));
        // The conditions string is HTML, and LinkMovementMethod makes its links respond to taps
        // instead of only rendering.
        this.mTvConditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void disableInputs() {
        this.mBtnSignup.setEnabled(false);
        this.mEtFirstname.setEnabled(false);
        this.mEtLastname.setEnabled(false);
        this.mEtEmail.setEnabled(false);
        this.mEtPassword.setEnabled(false);
        this.mEtConfirmation.setEnabled(false);
    }

    @Override
    public final void enableInputs() {
        this.mBtnSignup.setEnabled(true);
        this.mEtFirstname.setEnabled(true);
        this.mEtLastname.setEnabled(true);
        this.mEtEmail.setEnabled(true);
        this.mEtPassword.setEnabled(true);
        this.mEtConfirmation.setEnabled(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_signup, viewGroup, false);
    }
}

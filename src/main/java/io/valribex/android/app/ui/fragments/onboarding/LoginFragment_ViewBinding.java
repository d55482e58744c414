package io.valribex.android.app.ui.fragments.onboarding;

import android.view.View;
import android.widget.Button;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import io.valribex.android.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Each id must exist with the listed type. mTvForgottenPassword is a Button despite its Tv
     * prefix.
     */
    public LoginFragment_ViewBinding(LoginFragment loginFragment, View view) {
        loginFragment.mBtnLogin = ViewFinder.findViewAsType(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        loginFragment.mEtEmail = ViewFinder.findViewAsType(view, R.id.et_email, "field 'mEtEmail'", TextInputLayout.class);
        loginFragment.mEtPassword = ViewFinder.findViewAsType(view, R.id.et_password, "field 'mEtPassword'", TextInputLayout.class);
        loginFragment.mTvForgottenPassword = ViewFinder.findViewAsType(view, R.id.tv_forgotten_password, "field 'mTvForgottenPassword'", Button.class);
    }
}

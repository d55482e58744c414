/*
 * Assigns the login form's button, email and password layouts and forgotten-password button to
 * LoginFragment's fields when ButterKnife.bind runs in onViewCreated.
 */
package io.valribex.android.app.ui.fragments.onboarding;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.valribex.android.R;

public class LoginFragment_ViewBinding implements Unbinder {
    public LoginFragment_ViewBinding(LoginFragment loginFragment, View view) {
        // Each lookup throws if the id is absent from the layout or its view has another type,
        // naming the quoted field in the message.
        loginFragment.mBtnLogin = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        loginFragment.mEtEmail = Utils.findRequiredViewAsType(view, R.id.et_email, "field 'mEtEmail'", TextInputLayout.class);
        loginFragment.mEtPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'mEtPassword'", TextInputLayout.class);
        loginFragment.mTvForgottenPassword = Utils.findRequiredViewAsType(view, R.id.tv_forgotten_password, "field 'mTvForgottenPassword'", Button.class);
    }

    /**
     * The fragment never unbinds: its views go with it.
     */
    @Override
    public void unbind() {
    }
}

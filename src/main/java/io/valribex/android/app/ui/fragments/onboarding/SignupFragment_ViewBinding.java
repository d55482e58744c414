/*
 * Built by ButterKnife.bind in SignupFragment.onViewCreated, the constructor assigns the signup
 * form's five text layouts, its button and the conditions text to the fragment's package-private
 * fields.
 */
package io.valribex.android.app.ui.fragments.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.valribex.android.R;

public class SignupFragment_ViewBinding implements Unbinder {
    public SignupFragment_ViewBinding(SignupFragment signupFragment, View view) {
        // findRequiredViewAsType throws if an id is missing from the layout or its view has
        // another type, naming the quoted field, so a layout that drops one of these views fails
        // at bind time rather than with a null field later.
        signupFragment.mEtFirstname = Utils.findRequiredViewAsType(view, R.id.et_firstname, "field 'mEtFirstname'", TextInputLayout.class);
        signupFragment.mEtLastname = Utils.findRequiredViewAsType(view, R.id.et_lastname, "field 'mEtLastname'", TextInputLayout.class);
        signupFragment.mEtEmail = Utils.findRequiredViewAsType(view, R.id.et_email, "field 'mEtEmail'", TextInputLayout.class);
        signupFragment.mEtPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'mEtPassword'", TextInputLayout.class);
        signupFragment.mEtConfirmation = Utils.findRequiredViewAsType(view, R.id.et_confirmation, "field 'mEtConfirmation'", TextInputLayout.class);
        signupFragment.mBtnSignup = Utils.findRequiredViewAsType(view, R.id.btn_signup, "field 'mBtnSignup'", Button.class);
        signupFragment.mTvConditions = Utils.findRequiredViewAsType(view, R.id.tv_conditions, "field 'mTvConditions'", TextView.class);
    }

    /**
     * The fragment never unbinds: its views go with it.
     */
    @Override
    public void unbind() {
    }
}

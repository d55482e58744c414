package io.valribex.android.app.ui.fragments.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import io.valribex.android.R;

public class SignupFragment_ViewBinding implements Unbinder {
    /**
     * Each id must exist in the inflated layout with the listed type. Five are TextInputLayouts,
     * read by validateForm.
     */
    public SignupFragment_ViewBinding(SignupFragment signupFragment, View view) {
        signupFragment.mEtFirstname = ViewFinder.findViewAsType(view, R.id.et_firstname, "field 'mEtFirstname'", TextInputLayout.class);
        signupFragment.mEtLastname = ViewFinder.findViewAsType(view, R.id.et_lastname, "field 'mEtLastname'", TextInputLayout.class);
        signupFragment.mEtEmail = ViewFinder.findViewAsType(view, R.id.et_email, "field 'mEtEmail'", TextInputLayout.class);
        signupFragment.mEtPassword = ViewFinder.findViewAsType(view, R.id.et_password, "field 'mEtPassword'", TextInputLayout.class);
        signupFragment.mEtConfirmation = ViewFinder.findViewAsType(view, R.id.et_confirmation, "field 'mEtConfirmation'", TextInputLayout.class);
        signupFragment.mBtnSignup = ViewFinder.findViewAsType(view, R.id.btn_signup, "field 'mBtnSignup'", Button.class);
        // mTvConditions is a plain TextView. onViewCreated sets its HTML text and link handling.
        signupFragment.mTvConditions = ViewFinder.findViewAsType(view, R.id.tv_conditions, "field 'mTvConditions'", TextView.class);
    }
}

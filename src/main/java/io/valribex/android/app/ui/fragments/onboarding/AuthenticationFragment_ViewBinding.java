/*
 * Fills AuthenticationFragment's six view fields by id from the fragment's inflated view, throwing
 * if any is missing or of another type, and clears all of them in unbind(). There is no
 * constructor that falls back to a window, so the caller must pass the source view; click
 * listeners are set by the fragment itself.
 */
package io.valribex.android.app.ui.fragments.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valribex.android.R;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  private AuthenticationFragment target;

  public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
    this.target = target;

    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mBtnFacebook = Utils.findRequiredViewAsType(source, R.id.btn_facebook, "field 'mBtnFacebook'", Button.class);
    target.mBtnSignup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'mBtnSignup'", Button.class);
    target.mTvConditions = Utils.findRequiredViewAsType(source, R.id.tv_conditions, "field 'mTvConditions'", TextView.class);
    target.mVpPresentation = Utils.findRequiredViewAsType(source, R.id.vp_presentation, "field 'mVpPresentation'", ViewPager.class);
    target.mLlCircles = Utils.findRequiredViewAsType(source, R.id.circles, "field 'mLlCircles'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationFragment target = this.target;
    // target is set to null on the first call, so unbinding twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mBtnFacebook = null;
    target.mBtnSignup = null;
    target.mTvConditions = null;
    target.mVpPresentation = null;
    target.mLlCircles = null;
  }
}

/*
 * Connects ProfileFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's field, and attaches debounced click listeners that call the
 * fragment's tap handlers. References to the clicked views are kept so unbind can detach every
 * listener and clear the fragment's fields, and unbind may run only once.
 */
package io.valribex.android.app.ui.fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.valribex.android.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private ProfileFragment target;

  private View changeStampView;

  private View usernameView;

  private View passwordView;

  private View currencyView;

  private View languageView;

  private View logoutView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes these lookups throw, and the quoted description names
    // the field or method in the message.
    target.stampImage = Utils.findRequiredViewAsType(source, R.id.profileStamp, "field 'stampImage'", ImageView.class);
    target.currencyTextView = Utils.findRequiredViewAsType(source, R.id.text_currency, "field 'currencyTextView'", TextView.class);
    target.languageTextView = Utils.findRequiredViewAsType(source, R.id.text_language, "field 'languageTextView'", TextView.class);
    // btn_change_stamp serves two roles, as the buttonValidate field and as the changeStampTapped
    // trigger, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_change_stamp, "field 'buttonValidate' and method 'changeStampTapped'");
    target.buttonValidate = Utils.castView(view, R.id.btn_change_stamp, "field 'buttonValidate'", Button.class);
    changeStampView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStampTapped();
      }
    });
    target.textPermissionWrite = Utils.findRequiredViewAsType(source, R.id.textPermissionWrite, "field 'textPermissionWrite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_username, "method 'changeProfileTapped'");
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfileTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password, "method 'changePasswordTapped'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePasswordTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_currency, "method 'changeCurrencyTapped'");
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCurrencyTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_language, "method 'changeLanguageTapped'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguageTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'signOutTapped'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOutTapped();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind fails here instead of running on with the already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stampImage = null;
    target.currencyTextView = null;
    target.languageTextView = null;
    target.buttonValidate = null;
    target.textPermissionWrite = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    changeStampView.setOnClickListener(null);
    changeStampView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}

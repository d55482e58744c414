/*
 * Binds the profile layout, whose root must be a ScrollView, to typed fields: bind casts the root
 * and passes it to the constructor, which fills each field through require in declaration order.
 * require stops at the first id for which ViewFinder gives back null and throws a
 * NullPointerException naming that id's resource, so later fields are never looked up. Callers
 * reach the views through the public fields and the root through getRoot.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Holds the profile screen: the stamp and its permission hint, the account buttons, currency,
 * language, account deletion and sign-out rows.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull public final ImageView profileStamp;
  @NonNull public final TextView writePermissionText;
  @NonNull public final TextView permissionTitle;
  @NonNull public final Button changeStampButton;
  @NonNull public final Button userInfoButton;
  @NonNull public final Button passwordButton;
  @NonNull public final View currencyButtonLayout;
  @NonNull public final TextView currencyButtonText;
  @NonNull public final View languageButtonLayout;
  @NonNull public final TextView languageButtonText;
  @NonNull public final View deleteAccountLayout;
  @NonNull public final ProgressBar deleteAccountLoading;
  @NonNull public final View logoutLayout;

  private FragmentProfileBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // Lookups run in this order. If both profile_stamp and logout_layout were missing, only
    // profile_stamp would be named in the error.
    profileStamp = require(R.id.profile_stamp, rootView);
    writePermissionText = require(R.id.write_permission_text, rootView);
    permissionTitle = require(R.id.permission_title, rootView);
    changeStampButton = require(R.id.change_stamp_button, rootView);
    userInfoButton = require(R.id.user_info_button, rootView);
    passwordButton = require(R.id.password_button, rootView);
    currencyButtonLayout = require(R.id.currency_button_layout, rootView);
    currencyButtonText = require(R.id.currency_button_text, rootView);
    languageButtonLayout = require(R.id.language_button_layout, rootView);
    languageButtonText = require(R.id.language_button_text, rootView);
    deleteAccountLayout = require(R.id.delete_account_layout, rootView);
    deleteAccountLoading = require(R.id.delete_account_loading, rootView);
    logoutLayout = require(R.id.logout_layout, rootView);
  }

  /**
   * T is inferred from the field being assigned. A view of an unexpected class therefore fails
   * with a ClassCastException at that assignment, not inside this method.
   */
  private static <T extends View> T require(int id, View rootView) {
    T view = ViewFinder.findChildViewById(id, rootView);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The cast runs before any child lookup. A root that isn't a ScrollView throws
    // ClassCastException before missing children are checked.
    return new FragmentProfileBinding((ScrollView) rootView);
  }
}

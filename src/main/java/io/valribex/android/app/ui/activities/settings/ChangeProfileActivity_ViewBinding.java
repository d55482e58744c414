/*
 * Attaches ChangeProfileActivity to its views. The first name, last name and email
 * TextInputLayouts are found by id under the source view, clicks on the validate button are routed
 * to target.validate(), and five message strings are read from resources into the activity's
 * fields. unbind() undoes the view and listener part once; a second call throws
 * IllegalStateException.
 */
package io.valribex.android.app.ui.activities.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.valribex.android.R;

public class ChangeProfileActivity_ViewBinding implements Unbinder {
  private ChangeProfileActivity target;

  private View view7f0a00f5;

  public ChangeProfileActivity_ViewBinding(ChangeProfileActivity target) {
    // Delegates with the window's decor view, which contains the content view the ids are searched
    // in.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeProfileActivity_ViewBinding(final ChangeProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, so the layout has to contain all
    // three fields.
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", TextInputLayout.class);
    target.editTextLastname = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'editTextLastname'", TextInputLayout.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonValidate, "method 'validate'");
    // The button is kept so unbind can later remove its click listener.
    view7f0a00f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    // Strings are read through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emailErrorMessage = res.getString(R.string.email_error);
    target.firstnamelErrorMessage = res.getString(R.string.firstname_error_empty);
    target.lastnameErrorMessage = res.getString(R.string.lastname_error_empty);
    target.errorUpdatingProfile = res.getString(R.string.error_updating_profile);
    target.genericError = res.getString(R.string.generic_error);
  }

  @Override
  public void unbind() {
    ChangeProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three views are cleared; the message strings remain set on the activity.
    target.editTextFirstName = null;
    target.editTextLastname = null;
    target.editTextEmail = null;

    view7f0a00f5.setOnClickListener(null);
    view7f0a00f5 = null;
  }
}

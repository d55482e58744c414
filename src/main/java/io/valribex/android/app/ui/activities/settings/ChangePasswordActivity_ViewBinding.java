/*
 * Connects ChangePasswordActivity to its layout. The constructor looks up the two password
 * TextInputLayouts and the validate button under the source view, routes the button's clicks to
 * target.validate(), and copies four error strings from resources into the activity's fields.
 * unbind() releases the two views and the click listener, and may be called only once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view7f0a00f5;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the activity window's decor view as the lookup root, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextInputLayout; the
    // quoted text names the field in that error.
    target.editextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editextPassword'", TextInputLayout.class);
    target.editTextpasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.editTextPasswordConfirmation, "field 'editTextpasswordConfirmation'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonValidate, "method 'validate'");
    view7f0a00f5 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls validate() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorIdenticalPassword = res.getString(R.string.profile_change_password_error_different);
    target.errorEmptyPassword = res.getString(R.string.profile_change_password_empty);
    target.errorPasswordLength = res.getString(R.string.password_min_length_error);
    target.genericError = res.getString(R.string.generic_error);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is set to null on the first call, so a second unbind() throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views and the listener are released; the error strings stay on the activity.
    target.editextPassword = null;
    target.editTextpasswordConfirmation = null;

    view7f0a00f5.setOnClickListener(null);
    view7f0a00f5 = null;
  }
}

/*
 * Finds the feedback text box, the email TextInputLayout and the help button under the source view
 * and stores them in FeedbacksActivity's fields; unbind() sets them back to null and throws if
 * called twice. No click handler is attached here.
 */
package io.valribex.android.app.ui.activities.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.valribex.android.R;

public class FeedbacksActivity_ViewBinding implements Unbinder {
  private FeedbacksActivity target;

  public FeedbacksActivity_ViewBinding(FeedbacksActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbacksActivity_ViewBinding(FeedbacksActivity target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.feedback_edit_text, "field 'mEditText'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", TextInputLayout.class);
    target.btnAskHelp = Utils.findRequiredViewAsType(source, R.id.buttonAskHelp, "field 'btnAskHelp'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbacksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.editEmail = null;
    target.btnAskHelp = null;
  }
}

/*
 * Holds a FrameLayout root with an edit text and a hint text view inside it.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView hintText;

  /**
   * There is no bind method, so the caller passes all three views. The constructor stores each one
   * as given.
   */
  public EditTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText editText,
      @NonNull TextView hintText) {
    this.root = rootView;
    this.editText = editText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

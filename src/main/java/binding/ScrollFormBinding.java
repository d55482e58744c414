/*
 * Holds a ScrollView form with a back button, a text input layout and a submit button, all
 * supplied through the constructor.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ControlledTextInputLayout inputLayout;

  @NonNull
  public final Button submitButton;

  /**
   * backButton and submitButton are both Button, so swapping the arguments compiles but swaps
   * their roles.
   */
  public ScrollFormBinding(@NonNull ScrollView rootView, @NonNull Button backButton,
      @NonNull ControlledTextInputLayout inputLayout, @NonNull Button submitButton) {
    this.root = rootView;
    this.backButton = backButton;
    this.inputLayout = inputLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

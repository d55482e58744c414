package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

/**
 * Root is typed as plain View, so callers get no layout-specific methods from it without a cast.
 */
public final class ProgressFormBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ControlledTextInputLayout inputLayout;

  public ProgressFormBinding(@NonNull View rootView, @NonNull Button submitButton,
      @NonNull ProgressBar progressBar, @NonNull ControlledTextInputLayout inputLayout) {
    this.root = rootView;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

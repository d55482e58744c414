/*
 * Holds a ViewFlipper root, which shows one child at a time, plus two text views under it. Only a
 * constructor exists, so the caller finds all three views.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperTextBinding implements ViewBinding {
  @NonNull
  public final ViewFlipper root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * firstText and secondText share a type, so swapping the arguments compiles but binds the wrong
   * views.
   */
  public FlipperTextBinding(@NonNull ViewFlipper rootView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.root = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

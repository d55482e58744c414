/*
 * Holds a ViewFlipper root along with a text view and a second ViewFlipper, both passed in by the
 * caller. getRoot returns the outer flipper, not flipperTwo.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperBinding implements ViewBinding {
  @NonNull
  public final ViewFlipper rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewFlipper flipperTwo;

  public FlipperBinding(@NonNull ViewFlipper rootView, @NonNull TextView textView,
      @NonNull ViewFlipper flipperTwo) {
    this.rootView = rootView;
    this.textView = textView;
    this.flipperTwo = flipperTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

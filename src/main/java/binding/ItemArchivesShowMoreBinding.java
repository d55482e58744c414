/*
 * Holds the row's two flippers and its text view, passed in through the constructor, with
 * flipperOne returned by getRoot as the root.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The archives' "show more" row: a flipper between the link and a progress view. */
public final class ItemArchivesShowMoreBinding implements ViewBinding {
  @NonNull
  public final ViewFlipper flipperOne;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewFlipper flipperTwo;

  /**
   * Arguments are stored unchecked, so flipperOne and flipperTwo are the same object if the caller
   * passes one flipper twice.
   */
  public ItemArchivesShowMoreBinding(@NonNull ViewFlipper flipperOne, @NonNull TextView textView,
      @NonNull ViewFlipper flipperTwo) {
    this.flipperOne = flipperOne;
    this.textView = textView;
    this.flipperTwo = flipperTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return flipperOne;
  }
}

/*
 * Holds typed references to a card item: an action button, an image, a title and a subtitle inside
 * a ConstraintLayout root that getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * The root is the last argument, and the subtitle comes before the title. Both are TextViews, so
   * swapping them compiles and puts each text in the wrong place.
   */
  public ItemCardBinding(@NonNull Button actionButton, @NonNull ImageView imageView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a checkable row with a check box, a title, a subtitle, and a leading and a trailing image.
 */
public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView trailingImage;

  /**
   * The two images share a type, as do title and subtitle. Their positions alone decide which
   * field each one lands in.
   */
  public CheckableItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingImage,
      @NonNull CheckBox checkBox, @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull ImageView trailingImage) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.leadingImage = leadingImage;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trailingImage = trailingImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

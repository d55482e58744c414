/*
 * Holds typed references to the views of a checkable list row: a ConstraintLayout root with a
 * check box, leading and trailing images, a title and a subtitle. The static inflate method builds
 * the row from the item_checkable layout, optionally adds it to a parent, and looks each child up
 * by ID before handing them all to the constructor. getRoot then returns the root to whatever
 * hosts the row.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.valribex.android.R;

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
   * The arguments are not in field order, because the leading image comes before the check box.
   * Positional callers must follow this signature.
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

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params, and the
    // check below decides whether to attach. A null parent skips both.
    View root = inflater.inflate(R.layout.item_checkable, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new CheckableItemBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.leading_image), ViewBindings.findChildViewById(root, R.id.check_box), ViewBindings.findChildViewById(root, R.id.subtitle_view), ViewBindings.findChildViewById(root, R.id.title_view), ViewBindings.findChildViewById(root, R.id.trailing_image));
  }
}

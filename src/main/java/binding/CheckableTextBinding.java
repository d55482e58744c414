/*
 * Inflates the checkable-text row layout and exposes its constraint-layout root plus an image, a
 * check box, and title and subtitle texts as fields. inflate creates the tree and fills the fields
 * in one step; the constructor alone only stores views found elsewhere.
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

public final class CheckableTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public CheckableTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull CheckBox checkBox, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The view is inflated detached, with parent used only to size its layout parameters. It is
   * added to parent afterwards only when attachToParent is true and parent is not null, so a null
   * parent is accepted with either flag.
   */
  @NonNull
  public static CheckableTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_checkable_text, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new CheckableTextBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.image_view),
        ViewBindings.findChildViewById(root, R.id.check_box), ViewBindings.findChildViewById(root, R.id.title_text),
        ViewBindings.findChildViewById(root, R.id.subtitle_text));
  }
}

/*
 * Inflates the checkable-recipient row layout and wraps its root and six child views as public
 * fields: two images, a check box, a radio button, and title and subtitle texts. inflate is the
 * only method that builds the tree; the constructor just stores what it is handed.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.valribex.android.R;

public final class CheckableItemBinding2 implements ViewBinding {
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

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RadioButton radioButton;

  public CheckableItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull CheckBox checkBox, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView secondImage, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondImage = secondImage;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated detached, so parent only supplies layout parameters; the root is added
   * to parent afterwards only when attachToParent is true and parent is not null. With a null
   * parent, or attachToParent false, the row stays detached and no exception is raised.
   */
  @NonNull
  public static CheckableItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_checkable_recipient, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Each child is looked up by id among the root's descendants, and
    // ViewBindings.findChildViewById yields null for an id it cannot find. The root cast throws
    // ClassCastException if the layout's top view is not a ConstraintLayout.
    return new CheckableItemBinding2((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.image_view), ViewBindings.findChildViewById(root, R.id.check_box), ViewBindings.findChildViewById(root, R.id.title_text), ViewBindings.findChildViewById(root, R.id.subtitle_text), ViewBindings.findChildViewById(root, R.id.second_image), ViewBindings.findChildViewById(root, R.id.radio_button));
  }
}

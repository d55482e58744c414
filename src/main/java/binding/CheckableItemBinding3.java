/*
 * Keeps typed references to a ConstraintLayout row that holds a check box and a count text view.
 * bind builds the object from an inflated row by finding both children by id.
 */
package binding;

import io.valribex.android.R;
import views.ViewFinder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A family space to duplicate a post to: its check box and its post count.
 */
public final class CheckableItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CheckBox fenleRixCheckbox;

  @NonNull
  public final TextView photoCountText;

  /**
   * checkableView is stored in fenleRixCheckbox and textView in photoCountText. The parameter
   * names do not match the field names.
   */
  public CheckableItemBinding3(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkableView,
      @NonNull TextView textView) {
    this.root = rootView;
    this.fenleRixCheckbox = checkableView;
    this.photoCountText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static CheckableItemBinding3 bind(@NonNull View rootView) {
    // Finds the check box and then the count text under rootView, and passes each result straight
    // to the constructor in parameter order. The root cast throws ClassCastException if rootView
    // is not a ConstraintLayout.
    return new CheckableItemBinding3((ConstraintLayout) rootView,
        ViewFinder.findChildViewById(R.id.family_space_checkbox, rootView),
        ViewFinder.findChildViewById(R.id.photo_count_text, rootView));
  }
}

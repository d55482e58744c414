/*
 * Builds a binding for a single radio button layout, either from an existing root through bind or
 * by inflating item_radio_button through inflate, which then delegates to bind. The root must be a
 * ConstraintLayout with a child whose ID is radio_button.
 */
package binding;

import android.view.View;
import android.widget.RadioButton;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;

import views.ViewFinder;

public final class RadioButtonBinding implements ViewBinding {
    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    public RadioButtonBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RadioButton radioButton) {
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

  /**
   * Throws a NullPointerException carrying the resource name of radio_button when that child is
   * absent. The root is cast to ConstraintLayout.
   */
  @NonNull
  public static RadioButtonBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recent lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewFinder.findChildViewById(id, rootView);
      if (radioButton == null) {
        break missingId;
      }
      return new RadioButtonBinding((ConstraintLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without attaching
    // the view. The view is added by hand only when asked, and bind receives the inflated layout
    // root in either case.
    View root = inflater.inflate(R.layout.item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

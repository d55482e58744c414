/*
 * Binds a ConstraintLayout root to its action button and RecyclerView. bind looks up each child
 * under the root in a fixed order and builds the binding only when both are found. Otherwise it
 * throws, naming the first child that was missing.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import io.valribex.android.R;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView list;

  public ButtonListBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  /**
   * Returns a binding only when both lookups give a non-null view. The root itself must be a
   * ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ButtonListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recent lookup, so after a break it names the view that was missing.
    missingId: {
      // The button is looked up first, so if both views are missing, the exception names
      // action_button.
      id = R.id.action_button;
      Button actionButton = ViewFinder.findChildViewById(id, rootView);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.list;
      // Reached only once the button is found. If the list alone is missing, id already holds
      // R.id.list when the break fires.
      RecyclerView list = ViewFinder.findChildViewById(id, rootView);
      if (list == null) {
        break missingId;
      }
      return new ButtonListBinding((ConstraintLayout) rootView, actionButton, list);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message names
    // the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

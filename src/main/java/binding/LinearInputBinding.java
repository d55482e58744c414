/*
 * Inflates the create-space layout without a parent and binds its name input and action button,
 * with the root cast to LinearLayout. The name layout is looked up first and the button second. If
 * either is missing, a NullPointerException names that view's resource.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import io.valribex.android.app.widgets.ControlledTextInputLayout;
import views.ViewFinder;

public final class LinearInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ControlledTextInputLayout nameLayout;

  public LinearInputBinding(@NonNull LinearLayout rootView,
      @NonNull ControlledTextInputLayout nameLayout, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearInputBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_create_family_space, null, false);
    // id is updated before each lookup so the failure message names the view that was not found. A
    // missing name layout reports name_layout. A present name layout with a missing button reports
    // action_button.
    int id = R.id.name_layout;
    ControlledTextInputLayout nameLayout = ViewFinder.findChildViewById(id, root);
    if (nameLayout != null) {
      id = R.id.action_button;
      Button actionButton = ViewFinder.findChildViewById(id, root);
      if (actionButton != null) {
        return new LinearInputBinding((LinearLayout) root, nameLayout, actionButton);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }
}

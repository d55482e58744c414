/*
 * Inflates the container_list layout and binds its RecyclerView, an inner constraint layout and a
 * nested picker view. inflate builds the tree and hands its root to bind, which looks up each
 * child in a fixed order and wraps the picker in its own PickerBinding. A missing child ends the
 * lookup with an exception naming that child's id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

public final class ContainerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PickerBinding picker;

  public ContainerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout container,
      @NonNull PickerBinding viewBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.picker = viewBinding;
  }

  /**
   * The root is inflated detached, so parent only supplies layout parameters, and is added to
   * parent afterwards when attachToParent is true.
   */
  @NonNull
  public static ContainerListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. Example: if recyclerView and container are found but
    // picker is not, the message is built from R.id.picker.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }
      id = R.id.picker;
      View picker = ViewFinder.findChildViewById(id, rootView);
      if (picker == null) {
        break missingId;
      }
      // picker is only known to be a View; PickerBinding.bind turns it into its own typed binding,
      // which is stored under the field picker.
      return new ContainerListBinding((ConstraintLayout) rootView, recyclerView, container,
          PickerBinding.bind(picker));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

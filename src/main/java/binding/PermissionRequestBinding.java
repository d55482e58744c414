/*
 * Binds an already inflated view that holds a permission-request button, treating the given view
 * as a LinearLayout root. bind looks the button up by ID and throws a NullPointerException naming
 * the resource when it is absent. A binding made by bind therefore always holds a non-null button.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

public final class PermissionRequestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button requestButton;

  public PermissionRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button requestButton) {
    this.rootView = rootView;
    this.requestButton = requestButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRequestBinding bind(@NonNull View rootView) {
    Button requestButton = (Button) ViewFinder.findChildViewById(R.id.request_permission, rootView);
    if (requestButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.request_permission);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout. The button check runs
    // first, so a missing button is reported before a wrong root type.
    return new PermissionRequestBinding((LinearLayout) rootView, requestButton);
  }
}

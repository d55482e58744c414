/*
 * Keeps typed references to a NestedScrollView root that holds a LinearLayout container and a
 * button. bind builds the object from an inflated root by finding both children by id.
 */
package binding;

import io.valribex.android.R;
import views.ViewFinder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollLinearBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button button;

  public ScrollLinearBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull Button button) {
    this.root = rootView;
    this.container = container;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ScrollLinearBinding bind(@NonNull View rootView) {
    // Casts the root and passes the container and then the button in constructor order. The cast
    // throws ClassCastException if rootView is not a NestedScrollView.
    return new ScrollLinearBinding((NestedScrollView) rootView,
        ViewFinder.findChildViewById(R.id.container, rootView),
        ViewFinder.findChildViewById(R.id.button, rootView));
  }
}

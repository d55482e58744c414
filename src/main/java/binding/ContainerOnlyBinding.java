package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is the third constructor argument, not the first as in most bindings here.
 */
public final class ContainerOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  // Only the root layout is kept; the other views are accepted but not stored.
  public ContainerOnlyBinding(@NonNull View view, @NonNull TextView textView,
                               @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

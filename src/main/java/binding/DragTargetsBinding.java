/*
 * Keeps two DragTargetView references, a root and a target, both set as passed; getRoot returns
 * the root.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.DragTargetView;

public final class DragTargetsBinding implements ViewBinding {
  @NonNull
  public final DragTargetView rootView;

  @NonNull
  public final DragTargetView targetView;

  /**
   * Both parameters share a type, so swapping them compiles without error; the first one is the
   * one getRoot returns.
   */
  public DragTargetsBinding(@NonNull DragTargetView rootView, @NonNull DragTargetView targetView) {
    this.rootView = rootView;
    this.targetView = targetView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

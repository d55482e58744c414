/*
 * Holds a MotionLayout root, two LayoutView children and a second MotionLayout field. getRoot
 * returns the root.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.iguane.views.LayoutView;

public final class MotionLayoutsBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LayoutView nestedView1;

  @NonNull
  public final LayoutView nestedView2;

  /**
   * The inner motionLayout comes last, after both nested views. It shares rootView's type, so a
   * swap compiles and binds the wrong layout to each field.
   */
  public MotionLayoutsBinding(@NonNull MotionLayout rootView, @NonNull LayoutView nestedView1,
      @NonNull LayoutView nestedView2, @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.nestedView1 = nestedView1;
    this.nestedView2 = nestedView2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

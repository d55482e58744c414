/*
 * Gathers a MotionLayout root, four LayoutView panels and a second MotionLayout under one object,
 * all stored as passed. getRoot returns the outer MotionLayout.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.iguane.views.LayoutView;

public final class MotionPanelsBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LayoutView firstPanel;

  @NonNull
  public final LayoutView secondPanel;

  @NonNull
  public final LayoutView thirdPanel;

  @NonNull
  public final LayoutView fourthPanel;

  /**
   * This second MotionLayout is held apart from rootView, so transitions started on contentLayout
   * act on it and not on the root.
   */
  @NonNull
  public final MotionLayout contentLayout;

  /**
   * The parameters follow the field order: root, the four panels in sequence, then the content
   * layout.
   */
  public MotionPanelsBinding(@NonNull MotionLayout rootView, @NonNull LayoutView firstPanel,
      @NonNull LayoutView secondPanel, @NonNull LayoutView thirdPanel,
      @NonNull LayoutView fourthPanel, @NonNull MotionLayout contentLayout) {
    this.rootView = rootView;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.fourthPanel = fourthPanel;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

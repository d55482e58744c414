/*
 * Holds typed references to an editing layout: a ConstraintLayout root containing an image view,
 * an EditOverlayView, two linear containers and a nested content ConstraintLayout. It is built
 * only through its constructor from views the caller already has, and getRoot returns the outer
 * root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.customize.EditOverlayView;

public final class EditOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditOverlayView overlayView;

  @NonNull
  public final LinearLayout secondContainer;

  /**
   * The parameter order (image, overlay, containers, content layout) differs from the field order.
   * rootView and contentLayout share a type, so a swap still compiles.
   */
  public EditOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull EditOverlayView overlayView, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout secondContainer, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstContainer = firstContainer;
    this.imageView = imageView;
    this.overlayView = overlayView;
    this.secondContainer = secondContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

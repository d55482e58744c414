/*
 * Holds a ConstraintLayout image screen with a zoomable subsampling image view, a frame, an
 * overlay ConstraintLayout, and back and close buttons. Only a constructor exists, so the caller
 * supplies all six views.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ImageDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button backButton;

  @NonNull
  public final SubsamplingScaleImageView zoomImage;

  @NonNull
  public final FrameLayout frame;

  /**
   * This is a second ConstraintLayout besides root. The constructor fills each from its own
   * parameter.
   */
  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final Button closeButton;

  /**
   * backButton and closeButton share a type, as do root and overlayLayout, so swapped arguments
   * compile but bind the wrong views.
   */
  public ImageDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull SubsamplingScaleImageView zoomImage, @NonNull FrameLayout frame,
      @NonNull ConstraintLayout overlayLayout, @NonNull Button closeButton) {
    this.root = rootView;
    this.backButton = backButton;
    this.zoomImage = zoomImage;
    this.frame = frame;
    this.overlayLayout = overlayLayout;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The root is typed as a plain View. scaleImageView is a SubsamplingScaleImageView, kept apart
 * from the three plain ImageView fields.
 */
public final class ScaleImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final SubsamplingScaleImageView scaleImageView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView thirdImageView;

  /**
   * The three ImageViews, and the two plain View arguments, are matched only by position.
   */
  public ScaleImageBinding(@NonNull View rootView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull SubsamplingScaleImageView scaleImageView,
      @NonNull View overlayView, @NonNull ImageView thirdImageView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.scaleImageView = scaleImageView;
    this.overlayView = overlayView;
    this.thirdImageView = thirdImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

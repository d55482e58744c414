/*
 * Inflates the view_drag_target layout directly into a caller's parent view and binds five of the
 * children it adds: three image views, a SubsamplingScaleImageView and a plain overlay view. No
 * separate root comes from the layout, which is why the root field is typed as View.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.valribex.android.R;
import views.ViewFinder;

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

  /** Inflates the picture target's views into parent, which becomes the root. */
  @NonNull
  public static ScaleImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the new views to parent, which is what lets the lookups
    // below find them by searching parent.
    inflater.inflate(R.layout.view_drag_target, parent);
    // Each child is found by id and cast to its field's type; a view of another type at that id
    // throws ClassCastException.
    return new ScaleImageBinding(parent, (ImageView) ViewFinder.findChildView(R.id.preview, parent),
        (ImageView) ViewFinder.findChildView(R.id.alert_quality, parent),
        (SubsamplingScaleImageView) ViewFinder.findChildView(R.id.image_cover, parent),
        ViewFinder.findChildView(R.id.image_mask, parent),
        (ImageView) ViewFinder.findChildView(R.id.drop_text, parent));
  }

}

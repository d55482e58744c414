/*
 * Holds a ConstraintLayout root, an avatar ImageView and a plain View named imagerOverlay,
 * supplied by the caller in that order. getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarCircle;

  @NonNull
  public final View imagerOverlay;

  public ImageOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarCircle, @NonNull View imagerOverlay) {
    this.rootView = rootView;
    this.avatarCircle = avatarCircle;
    this.imagerOverlay = imagerOverlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Holds an image view inside the app's VerticalSquareItemView, which is the root that getRoot
 * returns. Both views are passed in by the caller and stored unchanged.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.common.VerticalSquareItemView;

public final class SquareItemBinding implements ViewBinding {
  @NonNull
  public final VerticalSquareItemView rootView;

  @NonNull
  public final ImageView imageView;

  public SquareItemBinding(@NonNull VerticalSquareItemView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

/*
 * Bundles a constraint-layout root with an image, a caption text, a card and an inner constraint
 * layout named container, exposing each as a field. The constructor only stores the views it is
 * given; finding them in an inflated tree is the caller's job, and getRoot returns the outer
 * layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  public CardImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                           @NonNull TextView textView, @NonNull CardView cardView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.cardView = cardView;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

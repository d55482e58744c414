/*
 * Binds a layout made of an image, a title and a subtitle under a ConstraintLayout root. inflate
 * builds the view from R.layout.image_two_text, attaches it only when asked, then passes it to
 * bind. bind resolves the three children by ID and either builds the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

public final class ImageTwoTextBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ImageTwoTextBinding(@NonNull ImageView image, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind then casts to ConstraintLayout; attaching is done as a separate step afterwards.
    View root = inflater.inflate(R.layout.image_two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTwoTextBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path can name the missing view; for example, a
    // layout that lacks subtitle leaves id at R.id.subtitle.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewFinder.findChildViewById(id, rootView);
      if (image == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewFinder.findChildViewById(id, rootView);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }
      // Arguments follow the constructor: image, subtitle, title, then the root cast to
      // ConstraintLayout.
      return new ImageTwoTextBinding(image, subtitle, title, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

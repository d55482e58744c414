/*
 * Inflates one gallery cell and adds it to a parent only on request. It requires the cell's photo
 * and count children, and throws with the missing one's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/** One gallery cell: the photo and its selection-order badge. */
public final class ItemPhotoBinding implements ViewBinding {
  /**
   * Typed as plain View, so the cell's root may be any view type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView count;

  private ItemPhotoBinding(@NonNull View rootView, @NonNull ImageView photo, @NonNull TextView count) {
    this.rootView = rootView;
    this.photo = photo;
    this.count = count;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    // attachToParent true needs a non-null parent: addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.photo;
    ImageView photo = ViewFinder.findChildViewById(id, root);
    if (photo != null) {
      // id is reassigned before each lookup, so a missing count falls through with id naming
      // count, and a missing photo with id naming photo.
      id = R.id.count;
      TextView count = ViewFinder.findChildViewById(id, root);
      if (count != null) {
        return new ItemPhotoBinding(root, photo, count);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

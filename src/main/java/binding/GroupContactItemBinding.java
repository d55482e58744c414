/*
 * Binds one group member row. inflate builds the layout and passes its root to bind, which looks
 * up the four child views in turn. bind returns a binding only when all four are found, and it
 * casts the root to ConstraintLayout.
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

/**
 * group_contact_item: a group member: avatar, name, address and the remove button.
 */
public final class GroupContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView delete;

  private GroupContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView address, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.address = address;
    this.delete = delete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToRoot false, which still uses parent's layout params, and is
    // added afterwards, so the binding wraps the row rather than the parent. With attachToParent
    // true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.group_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupContactItemBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break it names the view that was missing;
    // the labelled block lets each failed lookup jump to the one shared throw.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewFinder.findChildViewById(id, rootView);
      if (image == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewFinder.findChildViewById(id, rootView);
      if (name == null) {
        break missingId;
      }
      id = R.id.address;
      TextView address = ViewFinder.findChildViewById(id, rootView);
      if (address == null) {
        break missingId;
      }
      id = R.id.delete;
      ImageView delete = ViewFinder.findChildViewById(id, rootView);
      if (delete == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new GroupContactItemBinding((ConstraintLayout) rootView, image, name, address, delete);
    }
    // Worked case: if the delete icon is absent, the fourth check breaks with id set to
    // R.id.delete, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

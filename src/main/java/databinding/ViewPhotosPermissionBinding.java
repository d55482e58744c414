/*
 * Inflates the permission message layout on its own and hands back its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;

/** The message shown while the gallery permission is missing. */
public final class ViewPhotosPermissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewPhotosPermissionBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotosPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes become no layout parameters; whoever adds the
    // view supplies them.
    return new ViewPhotosPermissionBinding(inflater.inflate(R.layout.view_photos_permission, null, false));
  }
}

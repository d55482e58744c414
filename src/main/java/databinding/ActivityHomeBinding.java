/*
 * Inflates the home layout without a parent, looks up the bottom navigation under its root and
 * fails fast with the missing view's resource name if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.valribex.android.R;

/**
 * activity_home: the nav host above the bottom navigation.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back unattached and without a parent's layout params.
    View root = inflater.inflate(R.layout.activity_home, null, false);
    BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(root, R.id.bottom_navigation);
    if (bottomNavigation == null) {
      String missingId = root.getResources().getResourceName(R.id.bottom_navigation);
      // The message ends with the full resource name, for example
      // io.valribex.android:id/bottom_navigation.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityHomeBinding((LinearLayout) root, bottomNavigation);
  }
}

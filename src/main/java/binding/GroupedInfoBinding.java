package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an icon, a title, a subtitle and a Group in a ConstraintLayout.
 */
public final class GroupedInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Subtitle comes before the group, and title comes last. Subtitle and title share a type, so
   * swapping them compiles.
   */
  public GroupedInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitleView,
      @NonNull Group group, @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.group = group;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

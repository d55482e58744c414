/*
 * Groups a ConstraintLayout root with an icon, two ProgressBars and three TextViews, all stored as
 * passed, and getRoot returns the layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProgressStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * A second ProgressBar field, separate from progressBar; the two are told apart only by field
   * name.
   */
  @NonNull
  public final ProgressBar secondaryProgressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  /**
   * Parameter order is root, icon, progressBar, title, secondaryProgressBar, subtitle, status. The
   * two progress bars and the three text views each share a type, so swapped arguments still
   * compile.
   */
  public ProgressStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull ProgressBar secondaryProgressBar, @NonNull TextView subtitleText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.icon = icon;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.secondaryProgressBar = secondaryProgressBar;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

/*
 * Holds typed references to a radio option row: a radio button, a title, a subtitle and an icon in
 * a ConstraintLayout root that getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  /**
   * The arguments run subtitle, icon, title, radio button. Subtitle and title are both TextViews,
   * so swapping them compiles and shows each text in the other's place.
   */
  public RadioOptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitleView,
      @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

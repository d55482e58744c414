package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding with both a CheckBox and a RadioButton, plus two images and two text views. getRoot
 * returns the ConstraintLayout.
 */
public final class CheckableItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RadioButton radioButton;

  /**
   * imageView and secondImage share a type, as do titleText and subtitleText, so only their
   * position tells them apart.
   */
  public CheckableItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull CheckBox checkBox, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView secondImage, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondImage = secondImage;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Holds a MaterialCardView root with an image and a radio button; the constructor fills the
 * fields, and getRoot returns the card.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class RadioCardBinding implements ViewBinding {

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioButton radioButton;

  /**
   * radioButton comes before image in the arguments, the reverse of the field order.
   */
  public RadioCardBinding(@NonNull MaterialCardView rootView, @NonNull RadioButton radioButton,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

/*
 * Groups a MaterialCardView root with the Stripe CardMultilineWidget, an image and a radio button
 * it holds. The constructor fills the final fields, and getRoot hands back the card.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.stripe.android.view.CardMultilineWidget;

public final class CardFormBinding implements ViewBinding {

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Parameter order differs from field order: the radio button comes before the image, so callers
   * must follow the signature rather than the field list.
   */
  public CardFormBinding(@NonNull MaterialCardView rootView,
      @NonNull CardMultilineWidget cardWidget, @NonNull RadioButton radioButton,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.cardWidget = cardWidget;
    this.image = image;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

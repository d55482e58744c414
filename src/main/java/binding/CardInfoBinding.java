/*
 * Holds a ConstraintLayout root, a MaterialCardView, a second ConstraintLayout and two TextViews,
 * all taken as given, and exposes the root through getRoot.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  /**
   * This is a separate ConstraintLayout field from rootView, so code that changes layout here acts
   * on content and not on the root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * The parameters follow the field order exactly: root, card, content, then primary and secondary
   * text.
   */
  public CardInfoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout content, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.card = card;
    this.content = content;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

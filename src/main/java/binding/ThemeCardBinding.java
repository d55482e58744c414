/*
 * Holds a ConstraintLayout root with a card, an inner ConstraintLayout and a theme view. The
 * caller passes all four through the constructor.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ThemeView;

public final class ThemeCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ThemeView themeView;

  /**
   * root and contentLayout are both ConstraintLayout, so passing them in the wrong order compiles
   * but swaps the two fields.
   */
  public ThemeCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull ConstraintLayout contentLayout, @NonNull ThemeView themeView) {
    this.root = rootView;
    this.card = card;
    this.contentLayout = contentLayout;
    this.themeView = themeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

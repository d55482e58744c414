/*
 * Copies five views from the customize screen's layout into the matching fields of a
 * CustomizeActivity, and clears them again on unbind. The lookup starts either from a given root
 * view or from the activity window's decor view. Each lookup goes through Butterknife's
 * required-view helpers, which fail at bind time when an id is absent or has the wrong type. A
 * binding can be unbound once; a second unbind throws.
 */
package io.valribex.android.app.ui.activities.cards.customize;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valribex.android.R;
import io.valribex.android.app.ui.views.customize.EditOverlayView;

public class CustomizeActivity_ViewBinding implements Unbinder {
  private CustomizeActivity target;

  /**
   * Uses the whole window's decor view as the search root, so this form only works after the
   * activity's content view has been set.
   */
  public CustomizeActivity_ViewBinding(CustomizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomizeActivity_ViewBinding(CustomizeActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.customize_root_view, "field 'root'", ConstraintLayout.class);
    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.customize_card, "field 'cardImageView'", ImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.customize_overlay, "field 'overlay'", EditOverlayView.class);
    target.textsButton = Utils.findRequiredView(source, R.id.customize_texts_button, "field 'textsButton'");
    target.stickersButton = Utils.findRequiredView(source, R.id.customize_stickers_button, "field 'stickersButton'");
  }

  @Override
  public void unbind() {
    CustomizeActivity target = this.target;
    // Clearing target first makes unbind single-use: a repeated call finds null and throws instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.cardImageView = null;
    target.overlay = null;
    target.textsButton = null;
    target.stickersButton = null;
  }
}

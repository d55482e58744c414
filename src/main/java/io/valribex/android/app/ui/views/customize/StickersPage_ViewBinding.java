/*
 * Fills StickersPage.recyclerView from a view tree and clears it again. The target is held until
 * unbind, which nulls both the held reference and the bound field, so a second unbind throws
 * IllegalStateException.
 */
package io.valribex.android.app.ui.views.customize;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.valribex.android.R;

public class StickersPage_ViewBinding implements Unbinder {
  private StickersPage target;

  public StickersPage_ViewBinding(StickersPage target) {
    // The page itself is the source, so the view is searched for among its own children.
    this(target, target);
  }

  public StickersPage_ViewBinding(StickersPage target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.customize_sticker_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StickersPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

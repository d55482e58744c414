/*
 * Groups the views of one draft row: the delete icon, the type and update texts, the layout
 * preview and its rotating container, all handed in by the public constructor. The binding looks
 * nothing up, so it holds exactly what its builder passed.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import io.valribex.android.app.iguane.views.LayoutView;

/** Binding of item_draft, one row of the drafts list; DraftsAdapter looks the views up itself. */
public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView cardUpdatedAt;

  @NonNull
  public final LayoutView layoutView;

  @NonNull
  public final RotateLayout rotateContainer;

  /**
   * The LayoutView preview and the RotateLayout arrive as separate arguments, and nothing here
   * checks that one sits inside the other; the two TextViews are told apart only by their position
   * in the argument list.
   */
  public ItemDraftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDelete,
      @NonNull TextView cardType, @NonNull TextView cardUpdatedAt, @NonNull LayoutView layoutView,
      @NonNull RotateLayout rotateContainer) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cardType = cardType;
    this.cardUpdatedAt = cardUpdatedAt;
    this.layoutView = layoutView;
    this.rotateContainer = rotateContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

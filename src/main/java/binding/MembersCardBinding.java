/*
 * Holds a CardView root with another CardView inside it, a members layout, and name, count and
 * status text views. There is no bind method, so the caller supplies all six views.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.MembersLayout;

public final class MembersCardBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CardView card;

  @NonNull
  public final MembersLayout membersLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  /**
   * root and card are both CardView but are separate parameters. Passing the root for both would
   * compile. The three TextView parameters must also stay in order.
   */
  public MembersCardBinding(@NonNull CardView rootView, @NonNull TextView nameText,
      @NonNull CardView card, @NonNull MembersLayout membersLayout, @NonNull TextView countText,
      @NonNull TextView statusText) {
    this.root = rootView;
    this.nameText = nameText;
    this.card = card;
    this.membersLayout = membersLayout;
    this.countText = countText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

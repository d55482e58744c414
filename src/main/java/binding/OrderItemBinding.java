/*
 * Holds an order row's views, as passed to the public constructor: its date, recipient, status and
 * countdown texts, an options Flow and a preview image. The binding only stores them and does no
 * lookup or inflating.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of item_order, one row of the orders list; OrderAdapter looks the views up itself. */
public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardOrderedAt;

  @NonNull
  public final TextView cardSentTo;

  @NonNull
  public final TextView cardStatus;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final Flow optionsFlow;

  @NonNull
  public final ImageView preview;

  /**
   * The four TextViews arrive in a fixed order (ordered at, sent to, status, countdown), and that
   * order alone maps each one to its field, since the types cannot tell them apart.
   */
  public OrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cardOrderedAt,
      @NonNull TextView cardSentTo, @NonNull TextView cardStatus, @NonNull TextView countdown,
      @NonNull Flow optionsFlow, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.cardOrderedAt = cardOrderedAt;
    this.cardSentTo = cardSentTo;
    this.cardStatus = cardStatus;
    this.countdown = countdown;
    this.optionsFlow = optionsFlow;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

/*
 * Binds fragment_card's inflated tree. bind walks a fixed array of fourteen ids, finds each view
 * under the scrolling root, and passes them by position to the private constructor together with
 * the root cast to NestedScrollView. The first id with no view ends the walk with a
 * NullPointerException that names it, so a holder is built only when all fourteen are present. The
 * fields give direct access to the status and date texts, the options flow, the recipients list,
 * the cover image, the card view and the four action buttons.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kennyc.view.MultiStateView;
import io.valribex.android.R;
import io.valribex.android.app.ui.views.CardView;

/**
 * fragment_card: a card order, its status, dates, options, recipients, cover or card, and its actions.
 */
public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MultiStateView cardViewContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView cardStatus;

  @NonNull
  public final TextView cardOrderedAt;

  @NonNull
  public final TextView cardScheduledAt;

  @NonNull
  public final Flow optionsFlow;

  @NonNull
  public final TextView cardRecipients;

  @NonNull
  public final RecyclerView cardRecipientsList;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button seeVideo;

  @NonNull
  public final Button reuseCard;

  @NonNull
  public final Button askResend;

  @NonNull
  public final Button cancelCard;

  private FragmentCardBinding(@NonNull NestedScrollView rootView, @NonNull MultiStateView cardViewContainer, @NonNull ConstraintLayout container, @NonNull TextView cardStatus, @NonNull TextView cardOrderedAt, @NonNull TextView cardScheduledAt, @NonNull Flow optionsFlow, @NonNull TextView cardRecipients, @NonNull RecyclerView cardRecipientsList, @NonNull ImageView imageCover, @NonNull CardView cardView, @NonNull Button seeVideo, @NonNull Button reuseCard, @NonNull Button askResend, @NonNull Button cancelCard) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.container = container;
    this.cardStatus = cardStatus;
    this.cardOrderedAt = cardOrderedAt;
    this.cardScheduledAt = cardScheduledAt;
    this.optionsFlow = optionsFlow;
    this.cardRecipients = cardRecipients;
    this.cardRecipientsList = cardRecipientsList;
    this.imageCover = imageCover;
    this.cardView = cardView;
    this.seeVideo = seeVideo;
    this.reuseCard = reuseCard;
    this.askResend = askResend;
    this.cancelCard = cancelCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    // Position in this array is the contract with the casts below. card_view_container is index 0
    // and becomes the MultiStateView; cancel_card is index 13 and becomes the last Button. Adding
    // a view means appending its id here and adding a matching cast and constructor parameter.
    int[] ids = {R.id.card_view_container, R.id.container, R.id.card_status, R.id.card_ordered_at, R.id.card_scheduled_at, R.id.options_flow, R.id.card_recipients, R.id.card_recipients_list, R.id.image_cover, R.id.card_view, R.id.see_video, R.id.reuse_card, R.id.ask_resend, R.id.cancel_card};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The lookups follow the array order, so when several ids are missing only the earliest is
      // reported.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName yields the full name for the message, for example
        // io.valribex.android:id/card_status.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Each cast is checked at runtime. A view of the wrong class at its index throws
    // ClassCastException here, not inside the loop.
    return new FragmentCardBinding((NestedScrollView) rootView, (MultiStateView) views[0], (ConstraintLayout) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4], (Flow) views[5], (TextView) views[6], (RecyclerView) views[7], (ImageView) views[8], (CardView) views[9], (Button) views[10], (Button) views[11], (Button) views[12], (Button) views[13]);
  }
}

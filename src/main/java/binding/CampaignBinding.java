/*
 * Holds one campaign card's views, with the CardView as root, in final fields set once by the
 * public constructor.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A campaign card of the home tab's strip (item_campaign). CampaignsAdapter looks the views up
 * itself.
 */
public final class CampaignBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This ConstraintLayout sits inside the card root and is kept apart from it.
   */
  @NonNull
  public final ConstraintLayout campaign;

  @NonNull
  public final ImageView campaignIcon;

  @NonNull
  public final TextView campaignMessage;

  @NonNull
  public final TextView campaignTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View container;

  public CampaignBinding(@NonNull CardView rootView, @NonNull ConstraintLayout campaign,
      @NonNull ImageView campaignIcon, @NonNull TextView campaignMessage,
      @NonNull TextView campaignTitle, @NonNull View container) {
    this.rootView = rootView;
    this.campaign = campaign;
    this.campaignIcon = campaignIcon;
    this.campaignMessage = campaignMessage;
    this.campaignTitle = campaignTitle;
    this.container = container;
  }

  /**
   * The return type is narrowed to CardView, so callers get card methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}

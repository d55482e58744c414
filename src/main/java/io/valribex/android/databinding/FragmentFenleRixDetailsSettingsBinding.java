/*
 * Binds a family space's settings tab. inflate builds fragment_family_space_details_settings under
 * an optional parent, and bind fetches the five setting rows, the billing row and its date text,
 * and the subscribe button. bind checks them in that order and throws naming the first one
 * missing, so a returned holder holds all eight views with a FrameLayout root.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** A family space's settings tab: its rows, billing date and subscribe button. */
public final class FragmentFenleRixDetailsSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView manageSubscriptionItem;

  @NonNull
  public final TextView deliveryAddressItem;

  @NonNull
  public final TextView membersItem;

  @NonNull
  public final TextView frequentlyAskedQuestionsItem;

  @NonNull
  public final TextView quitFenleRixItem;

  @NonNull
  public final LinearLayout settingsBillingItem;

  @NonNull
  public final TextView billingDateText;

  @NonNull
  public final Button settingsSubscribeButton;

  private FragmentFenleRixDetailsSettingsBinding(@NonNull FrameLayout rootView, @NonNull TextView manageSubscriptionItem, @NonNull TextView deliveryAddressItem, @NonNull TextView membersItem, @NonNull TextView frequentlyAskedQuestionsItem, @NonNull TextView quitFenleRixItem, @NonNull LinearLayout settingsBillingItem, @NonNull TextView billingDateText, @NonNull Button settingsSubscribeButton) {
    this.rootView = rootView;
    this.manageSubscriptionItem = manageSubscriptionItem;
    this.deliveryAddressItem = deliveryAddressItem;
    this.membersItem = membersItem;
    this.frequentlyAskedQuestionsItem = frequentlyAskedQuestionsItem;
    this.quitFenleRixItem = quitFenleRixItem;
    this.settingsBillingItem = settingsBillingItem;
    this.billingDateText = billingDateText;
    this.settingsSubscribeButton = settingsSubscribeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenleRixDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. bind needs that root to cast and search.
    View root = inflater.inflate(R.layout.fragment_family_space_details_settings, parent, false);
    // Attaching by hand after inflation makes the root a child of parent, while bind still works
    // on that same root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenleRixDetailsSettingsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the view that returned null.
    int id;
    // There are eight lookups in field order. For example, if billing_date_text is absent, the six
    // earlier ones succeed, id becomes R.id.billing_date_text, and settings_subscribe_button is
    // never looked up.
    missingId: {
      id = R.id.manage_subscription_item;
      TextView manageSubscriptionItem = ViewFinder.findChildViewById(id, rootView);
      if (manageSubscriptionItem == null) {
        break missingId;
      }
      id = R.id.delivery_address_item;
      TextView deliveryAddressItem = ViewFinder.findChildViewById(id, rootView);
      if (deliveryAddressItem == null) {
        break missingId;
      }
      id = R.id.members_item;
      TextView membersItem = ViewFinder.findChildViewById(id, rootView);
      if (membersItem == null) {
        break missingId;
      }
      id = R.id.frequently_asked_questions_item;
      TextView frequentlyAskedQuestionsItem = ViewFinder.findChildViewById(id, rootView);
      if (frequentlyAskedQuestionsItem == null) {
        break missingId;
      }
      // The resource id here is quit_family_space_item, and the field quitFenleRixItem takes
      // whatever TextView carries that id.
      id = R.id.quit_family_space_item;
      TextView quitFenleRixItem = ViewFinder.findChildViewById(id, rootView);
      if (quitFenleRixItem == null) {
        break missingId;
      }
      id = R.id.settings_billing_item;
      LinearLayout settingsBillingItem = ViewFinder.findChildViewById(id, rootView);
      if (settingsBillingItem == null) {
        break missingId;
      }
      id = R.id.billing_date_text;
      TextView billingDateText = ViewFinder.findChildViewById(id, rootView);
      if (billingDateText == null) {
        break missingId;
      }
      id = R.id.settings_subscribe_button;
      Button settingsSubscribeButton = ViewFinder.findChildViewById(id, rootView);
      if (settingsSubscribeButton == null) {
        break missingId;
      }
      // All eight views are non-null here. The root must be a FrameLayout for the cast.
      return new FragmentFenleRixDetailsSettingsBinding((FrameLayout) rootView, manageSubscriptionItem, deliveryAddressItem, membersItem, frequentlyAskedQuestionsItem, quitFenleRixItem, settingsBillingItem, billingDateText, settingsSubscribeButton);
    }
    // The message uses the full resource name, such as io.valribex.android:id/members_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

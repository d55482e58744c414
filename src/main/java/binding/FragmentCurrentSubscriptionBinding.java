/*
 * Binds the current subscription screen from an already inflated ScrollView root. The class offers
 * only bind, which looks up twenty-two required children by id in declaration order with
 * ViewBindings.findChildViewById. It stops at the first child not found and throws with that
 * child's resource name. Only after every child is found does it cast the root and pass everything
 * to the private constructor. Each field therefore holds a found view.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kennyc.view.MultiStateView;
import io.valribex.android.R;
import io.valribex.android.app.widgets.TaglineView;

/** View binding of fragment_current_subscription (the current subscription screen). */
public final class FragmentCurrentSubscriptionBinding implements ViewBinding {
  /**
   * Public, so the ScrollView is reachable both directly and through getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View alertPaymentMethod;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView currentSubscriptionDate;

  @NonNull
  public final TextView currentSubscriptionDateTitle;

  @NonNull
  public final TextView currentSubscriptionEndDate;

  @NonNull
  public final View currentSubscriptionEndDateDivider;

  @NonNull
  public final ImageView currentSubscriptionLogo;

  @NonNull
  public final TextView currentSubscriptionPrice;

  @NonNull
  public final TextView currentSubscriptionPriceTitle;

  @NonNull
  public final TextView currentSubscriptionTitle;

  @NonNull
  public final Button findOutMore;

  /**
   * The free and paid subscription blocks are both required, so the layout must contain both.
   */
  @NonNull
  public final View freeSubscription;

  @NonNull
  public final Button quitSubscription;

  @NonNull
  public final TextView quitSubscriptionComeBack;

  @NonNull
  public final View quitSubscriptionDivider;

  @NonNull
  public final View subscription;

  @NonNull
  public final View subscriptionDivider;

  /**
   * The state switcher is a child of the scroll root here, not the root itself as on the archive
   * screens.
   */
  @NonNull
  public final MultiStateView subscriptionStateView;

  /**
   * There are three TaglineViews, and only the third has an info button beside it.
   */
  @NonNull
  public final TaglineView tagline1;

  @NonNull
  public final TaglineView tagline2;

  @NonNull
  public final TaglineView tagline3;

  @NonNull
  public final ImageButton tagline3InfoButton;

  /**
   * Private, so instances come only from bind, which has found every argument before calling this.
   */
  private FragmentCurrentSubscriptionBinding(@NonNull ScrollView rootView,
      @NonNull View alertPaymentMethod,
      @NonNull TextView contactUs,
      @NonNull TextView currentSubscriptionDate,
      @NonNull TextView currentSubscriptionDateTitle,
      @NonNull TextView currentSubscriptionEndDate,
      @NonNull View currentSubscriptionEndDateDivider,
      @NonNull ImageView currentSubscriptionLogo,
      @NonNull TextView currentSubscriptionPrice,
      @NonNull TextView currentSubscriptionPriceTitle,
      @NonNull TextView currentSubscriptionTitle,
      @NonNull Button findOutMore,
      @NonNull View freeSubscription,
      @NonNull Button quitSubscription,
      @NonNull TextView quitSubscriptionComeBack,
      @NonNull View quitSubscriptionDivider,
      @NonNull View subscription,
      @NonNull View subscriptionDivider,
      @NonNull MultiStateView subscriptionStateView,
      @NonNull TaglineView tagline1,
      @NonNull TaglineView tagline2,
      @NonNull TaglineView tagline3,
      @NonNull ImageButton tagline3InfoButton) {
    this.rootView = rootView;
    this.alertPaymentMethod = alertPaymentMethod;
    this.contactUs = contactUs;
    this.currentSubscriptionDate = currentSubscriptionDate;
    this.currentSubscriptionDateTitle = currentSubscriptionDateTitle;
    this.currentSubscriptionEndDate = currentSubscriptionEndDate;
    this.currentSubscriptionEndDateDivider = currentSubscriptionEndDateDivider;
    this.currentSubscriptionLogo = currentSubscriptionLogo;
    this.currentSubscriptionPrice = currentSubscriptionPrice;
    this.currentSubscriptionPriceTitle = currentSubscriptionPriceTitle;
    this.currentSubscriptionTitle = currentSubscriptionTitle;
    this.findOutMore = findOutMore;
    this.freeSubscription = freeSubscription;
    this.quitSubscription = quitSubscription;
    this.quitSubscriptionComeBack = quitSubscriptionComeBack;
    this.quitSubscriptionDivider = quitSubscriptionDivider;
    this.subscription = subscription;
    this.subscriptionDivider = subscriptionDivider;
    this.subscriptionStateView = subscriptionStateView;
    this.tagline1 = tagline1;
    this.tagline2 = tagline2;
    this.tagline3 = tagline3;
    this.tagline3InfoButton = tagline3InfoButton;
  }

  /**
   * Narrowed return type, so callers get a ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentSubscriptionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.alert_payment_method;
      // findChildViewById searches the root's child views for the id and gives null when none
      // matches. The generic result is cast on assignment, so a view of another class throws
      // ClassCastException at this point rather than a missing-view error.
      View alertPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (alertPaymentMethod == null) {
        break missingId;
      }

      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.current_subscription_date;
      TextView currentSubscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionDate == null) {
        break missingId;
      }

      id = R.id.current_subscription_date_title;
      TextView currentSubscriptionDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionDateTitle == null) {
        break missingId;
      }

      id = R.id.current_subscription_end_date;
      TextView currentSubscriptionEndDate = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionEndDate == null) {
        break missingId;
      }

      // Dividers are bound as plain Views and are required just like the content views.
      id = R.id.current_subscription_end_date_divider;
      View currentSubscriptionEndDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionEndDateDivider == null) {
        break missingId;
      }

      id = R.id.current_subscription_logo;
      ImageView currentSubscriptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionLogo == null) {
        break missingId;
      }

      id = R.id.current_subscription_price;
      TextView currentSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.current_subscription_price_title;
      TextView currentSubscriptionPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionPriceTitle == null) {
        break missingId;
      }

      id = R.id.current_subscription_title;
      TextView currentSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionTitle == null) {
        break missingId;
      }

      // If find_out_more were absent, id would be R.id.find_out_more at the break, the ten views
      // before it would already have been found, and the message would end in id/find_out_more.
      id = R.id.find_out_more;
      Button findOutMore = ViewBindings.findChildViewById(rootView, id);
      if (findOutMore == null) {
        break missingId;
      }

      id = R.id.free_subscription;
      View freeSubscription = ViewBindings.findChildViewById(rootView, id);
      if (freeSubscription == null) {
        break missingId;
      }

      id = R.id.quit_subscription;
      Button quitSubscription = ViewBindings.findChildViewById(rootView, id);
      if (quitSubscription == null) {
        break missingId;
      }

      id = R.id.quit_subscription_come_back;
      TextView quitSubscriptionComeBack = ViewBindings.findChildViewById(rootView, id);
      if (quitSubscriptionComeBack == null) {
        break missingId;
      }

      id = R.id.quit_subscription_divider;
      View quitSubscriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (quitSubscriptionDivider == null) {
        break missingId;
      }

      id = R.id.subscription;
      View subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.subscription_divider;
      View subscriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDivider == null) {
        break missingId;
      }

      id = R.id.subscription_state_view;
      MultiStateView subscriptionStateView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStateView == null) {
        break missingId;
      }

      // The three taglines are looked up by their numbered ids, tagline_1 to tagline_3.
      id = R.id.tagline_1;
      TaglineView tagline1 = ViewBindings.findChildViewById(rootView, id);
      if (tagline1 == null) {
        break missingId;
      }

      id = R.id.tagline_2;
      TaglineView tagline2 = ViewBindings.findChildViewById(rootView, id);
      if (tagline2 == null) {
        break missingId;
      }

      id = R.id.tagline_3;
      TaglineView tagline3 = ViewBindings.findChildViewById(rootView, id);
      if (tagline3 == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twenty-two children were found.
      id = R.id.tagline_3_info_button;
      ImageButton tagline3InfoButton = ViewBindings.findChildViewById(rootView, id);
      if (tagline3InfoButton == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all lookups. A missing child is therefore
      // reported before a wrong root type, which would throw ClassCastException here.
      return new FragmentCurrentSubscriptionBinding((ScrollView) rootView, alertPaymentMethod, contactUs, currentSubscriptionDate, currentSubscriptionDateTitle, currentSubscriptionEndDate, currentSubscriptionEndDateDivider, currentSubscriptionLogo, currentSubscriptionPrice, currentSubscriptionPriceTitle, currentSubscriptionTitle, findOutMore, freeSubscription, quitSubscription, quitSubscriptionComeBack, quitSubscriptionDivider, subscription, subscriptionDivider, subscriptionStateView, tagline1, tagline2, tagline3, tagline3InfoButton);
    }
    // getResourceName gives the package:type/name form and throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing contact_us gives a NullPointerException whose message ends in
    // id/contact_us.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

/*
 * Binds a MultiStateView root to its coupon input, apply, checkout and close buttons, an image, a
 * message, a ScrollView, a RecyclerView and five TaglineView rows. bind looks up each child by
 * resource ID in a fixed order and, once all are found, passes them to the constructor. The first
 * missing view stops the lookup and is named in a NullPointerException. getRoot returns the
 * MultiStateView that was bound.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.valribex.android.R;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.CouponInputView;
import io.valribex.android.app.widgets.TaglineView;

public final class CouponBinding implements ViewBinding {

  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button checkoutButton;

  @NonNull
  public final CouponInputView couponInput;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MultiStateView errorState;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TaglineView tagline1;

  @NonNull
  public final TaglineView tagline2;

  @NonNull
  public final TaglineView tagline3;

  @NonNull
  public final TaglineView tagline4;

  @NonNull
  public final TaglineView tagline5;

  /**
   * The fifteen parameters mostly run out of field order; five are TaglineView and two are Button,
   * so swapping tagline or button arguments still compiles.
   */
  public CouponBinding(@NonNull MultiStateView rootView, @NonNull CouponInputView couponInput,
      @NonNull ImageView image, @NonNull Button applyButton, @NonNull RecyclerView recycler,
      @NonNull ScrollView scrollView, @NonNull TextView message, @NonNull MultiStateView errorState,
      @NonNull TaglineView tagline1, @NonNull TaglineView tagline2, @NonNull TaglineView tagline3,
      @NonNull ImageButton closeButton, @NonNull TaglineView tagline4,
      @NonNull TaglineView tagline5, @NonNull Button checkoutButton) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.checkoutButton = checkoutButton;
    this.couponInput = couponInput;
    this.closeButton = closeButton;
    this.errorState = errorState;
    this.image = image;
    this.message = message;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.tagline1 = tagline1;
    this.tagline2 = tagline2;
    this.tagline3 = tagline3;
    this.tagline4 = tagline4;
    this.tagline5 = tagline5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The root is the state view itself: it is also errorState.
  @NonNull
  public static CouponBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found. Example: if coupon_input and image are found but apply_button is not, id
    // equals R.id.apply_button when control leaves the block, and the message names that resource.
    int id;
    // Every failed lookup breaks out of this labeled block, while full success returns from inside
    // it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.coupon_input;
      // A null result ends the search at once, so views later in the order are never looked up.
      CouponInputView couponInput = ViewBindings.findChildViewById(rootView, id);
      if (couponInput == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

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

      // The view found under R.id.tagline_3_info_button is the one stored as closeButton; renaming
      // either side must keep this pairing.
      id = R.id.tagline_3_info_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tagline_4;
      TaglineView tagline4 = ViewBindings.findChildViewById(rootView, id);
      if (tagline4 == null) {
        break missingId;
      }

      id = R.id.tagline_5;
      TaglineView tagline5 = ViewBindings.findChildViewById(rootView, id);
      if (tagline5 == null) {
        break missingId;
      }

      id = R.id.checkout_button;
      Button checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      // Both casts turn rootView into a MultiStateView, so a root of any other type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new CouponBinding((MultiStateView) rootView, couponInput, image, applyButton, recycler, scrollView, message, (MultiStateView) rootView, tagline1, tagline2, tagline3, closeButton, tagline4, tagline5, checkoutButton);
    }
    // getResourceName turns the stored numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces at bind time as a NullPointerException that carries the resource
    // name, never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

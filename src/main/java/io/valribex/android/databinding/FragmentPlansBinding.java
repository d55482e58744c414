/*
 * Gives typed access to the plans screen: a ConstraintLayout root with the club_valribex section,
 * a coupon field, the pay button, the plans RecyclerView, a NestedScrollView, the sponsorship text
 * and a MultiStateView. inflate builds fragment_plans and passes the tree to bind, which fetches
 * the seven children with androidx ViewBindings in a fixed order. The club_valribex child is not
 * kept as a view but wrapped in a ClubDescriptionBinding. The first null lookup ends the search
 * with a NullPointerException naming that id.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kennyc.view.MultiStateView;

import binding.ClubDescriptionBinding;
import io.valribex.android.R;
import io.valribex.android.app.widgets.CouponInputView;

/**
 * fragment_plans: the plan list in its state view, the sponsorship line and the coupon field in a
 * scroll view, the pay button and the Club Valribex section below.
 */
public final class FragmentPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view: bind wraps the club_valribex view with
   * ClubDescriptionBinding.bind, so callers get the wrapper that bind built rather than the raw
   * view.
   */
  @NonNull
  public final ClubDescriptionBinding clubValribex;

  @NonNull
  public final CouponInputView couponView;

  @NonNull
  public final Button pay;

  @NonNull
  public final RecyclerView plansContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sponsorshipInformation;

  @NonNull
  public final MultiStateView stateView;

  /**
   * Private; bind is the only caller, and it passes each child only after that child's lookup
   * returned non-null.
   */
  private FragmentPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubDescriptionBinding clubValribex, @NonNull CouponInputView couponView,
      @NonNull Button pay, @NonNull RecyclerView plansContainer,
      @NonNull NestedScrollView scrollView, @NonNull TextView sponsorshipInformation,
      @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.clubValribex = clubValribex;
    this.couponView = couponView;
    this.pay = pay;
    this.plansContainer = plansContainer;
    this.scrollView = scrollView;
    this.sponsorshipInformation = sponsorshipInformation;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the inflater give the root parent's layout params without adding it. The
    // add comes next only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlansBinding bind(@NonNull View rootView) {
    // id names the view being looked up, for the message when it is missing.
    int id;
    missingId: {
      id = R.id.club_valribex;
      // ViewBindings.findChildViewById searches the root's children rather than the root,
      // returning null when no descendant has the id.
      View clubValribex = ViewBindings.findChildViewById(rootView, id);
      if (clubValribex == null) {
        break missingId;
      }
      // This runs before the other lookups, so ClubDescriptionBinding.bind is called on the club
      // view even if a later id such as pay turns out missing and bind throws.
      ClubDescriptionBinding binding_clubValribex = ClubDescriptionBinding.bind(clubValribex);

      id = R.id.coupon_view;
      // The target type picks the generic return, so a coupon_view of another class throws
      // ClassCastException at this line.
      CouponInputView couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }

      id = R.id.pay;
      Button pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.plans_container;
      RecyclerView plansContainer = ViewBindings.findChildViewById(rootView, id);
      if (plansContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sponsorship_information;
      TextView sponsorshipInformation = ViewBindings.findChildViewById(rootView, id);
      if (sponsorshipInformation == null) {
        break missingId;
      }

      id = R.id.state_view;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPlansBinding((ConstraintLayout) rootView, binding_clubValribex,
          couponView, pay, plansContainer, scrollView, sponsorshipInformation, stateView);
    }
    // With state_view missing, the six earlier lookups have passed, id still holds
    // R.id.state_view, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the gift card screen's views as final fields. It has no inflate or bind of its own, so
 * whoever calls the public constructor must pass views from the right layout.
 */
package databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.CouponInputView;

/**
 * fragment_gift_cards: the gift plans in their state view, the coupon field and the validate
 * button, all in one scrolling root. Built by the gift card screen's BindingFactory.
 */
public final class FragmentGiftCardsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CouponInputView couponInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final Button validateButton;

  public FragmentGiftCardsBinding(@NonNull NestedScrollView rootView,
      @NonNull CouponInputView couponInput, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView contentScrollView, @NonNull MultiStateView stateView,
      @NonNull Button validateButton) {
    this.rootView = rootView;
    this.couponInput = couponInput;
    this.recyclerView = recyclerView;
    this.contentScrollView = contentScrollView;
    this.stateView = stateView;
    this.validateButton = validateButton;
  }

  /**
   * Hands back the rootView the caller supplied; this class neither inflates nor attaches it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}

/*
 * Holds typed references to a coupon screen rooted at a NestedScrollView: a coupon input widget, a
 * RecyclerView, a scrollView field, a MultiStateView and a submit button. Callers build it from
 * views they have already looked up, and getRoot returns the root scroll view.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.CouponInputView;

public final class CouponBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final CouponInputView couponInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final Button submitButton;

  /**
   * rootView and scrollView share the NestedScrollView type. The caller decides whether they are
   * one view or two, and a swap still compiles.
   */
  public CouponBinding2(@NonNull NestedScrollView rootView, @NonNull CouponInputView couponInput,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull MultiStateView stateView, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.couponInput = couponInput;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.stateView = stateView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Holds a coupon entry row made of a text input layout, an add button and a progress bar under a
 * root. The caller supplies all four through the constructor.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class ProgressFormBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class, so only View methods are available through it.
   */
  @NonNull
  public final View root;

  @NonNull
  public final Button addCoupon;

  @NonNull
  public final ProgressBar couponLoading;

  @NonNull
  public final ControlledTextInputLayout promoEdit;

  public ProgressFormBinding(@NonNull View rootView, @NonNull Button addCoupon,
      @NonNull ProgressBar couponLoading, @NonNull ControlledTextInputLayout promoEdit) {
    this.root = rootView;
    this.addCoupon = addCoupon;
    this.couponLoading = couponLoading;
    this.promoEdit = promoEdit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

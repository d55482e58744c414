/*
 * Carries the pay screen's button, payment-method list, plan card binding and scroll view, each
 * passed in ready-made through the public constructor; nothing is looked up or checked here.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The pay screen (fragment_pay_plan); PayPlanBinder looks its views up. The root is also the
 * scroll view.
 */
public final class FragmentPayPlanBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final RecyclerView paymentMethods;

  @NonNull
  public final CardBinding plan;

  @NonNull
  public final ScrollView scroll;

  /**
   * Arguments are stored as given; rootView and scroll are separate parameters, so they may be one
   * object or two, as the caller decides.
   */
  public FragmentPayPlanBinding(@NonNull ScrollView rootView, @NonNull Button btnPay,
      @NonNull RecyclerView paymentMethods, @NonNull CardBinding plan, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.paymentMethods = paymentMethods;
    this.plan = plan;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}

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

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.CouponInputView;
import io.valribex.android.app.widgets.TaglineView;

/**
 * Only holds view references. It does no lookup or null checking itself.
 */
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
   * Argument order differs from field order. The five taglines are not contiguous, because
   * closeButton sits between tagline3 and tagline4. The Buttons are fourth (applyButton) and last
   * (checkoutButton). The MultiStateViews are first (root) and eighth (errorState). Swaps within
   * the same type still compile.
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

}

/*
 * Groups the views of a scrolling coupon screen. The NestedScrollView root holds a state view, a
 * coupon input with an apply button, a list, a message text, a content layout and a second scroll
 * view, along with a nested ClubDescriptionBinding. Only a constructor is defined, so the caller
 * supplies every view and the nested binding, already found.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.CouponInputView;

public final class CouponBinding3 implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  /**
   * This field holds a binding object, not a view, so it comes from its own binding class rather
   * than from a lookup by id here.
   */
  @NonNull
  public final ClubDescriptionBinding content;

  @NonNull
  public final CouponInputView couponInput;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * This field is separate from root even though both are NestedScrollView. The constructor stores
   * whatever it receives for each, so the two must not be swapped.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MultiStateView stateView;

  /**
   * The parameters follow the field order exactly, with the root first.
   */
  public CouponBinding3(@NonNull NestedScrollView rootView,
      @NonNull ClubDescriptionBinding content, @NonNull CouponInputView couponInput,
      @NonNull Button applyButton, @NonNull RecyclerView list,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView messageText, @NonNull MultiStateView stateView) {
    this.root = rootView;
    this.content = content;
    this.couponInput = couponInput;
    this.applyButton = applyButton;
    this.list = list;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.messageText = messageText;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

/*
 * Holds a ConstraintLayout root with three buttons, a button bar, an inner container, a
 * CircleIndicator, a RecyclerView, a RotateLayout, a FrameLayout and a TextView. The constructor
 * assigns each final field once. getRoot returns the outer ConstraintLayout, not the inner
 * container field, which is a separate ConstraintLayout.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import io.valribex.android.app.widgets.CircleIndicator;

public final class CheckoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RotateLayout rotateLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView textView;

  /**
   * The eleven parameters are ordered unlike the fields: frame and textView come right after the
   * first two buttons, and buttonBar comes last. Several parameters share a type (three Buttons,
   * two ConstraintLayouts), so a swapped pair still compiles and binds the wrong view; match
   * arguments by name when calling.
   */
  public CheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull FrameLayout frame, @NonNull TextView textView,
      @NonNull CircleIndicator indicator, @NonNull Button thirdButton,
      @NonNull ConstraintLayout container, @NonNull RotateLayout rotateLayout,
      @NonNull RecyclerView recycler, @NonNull LinearLayout buttonBar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.container = container;
    this.buttonBar = buttonBar;
    this.indicator = indicator;
    this.recycler = recycler;
    this.rotateLayout = rotateLayout;
    this.frame = frame;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

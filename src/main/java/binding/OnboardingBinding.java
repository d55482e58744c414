/*
 * Holds a ConstraintLayout root with an inner container, a CircleIndicator, a LayoutView, next and
 * skip buttons, a RecyclerView, and two plain Views, pageStart and pageEnd. The constructor fills
 * each final field, and getRoot returns the outer root, not container.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.iguane.views.LayoutView;
import io.valribex.android.app.widgets.CircleIndicator;

public final class OnboardingBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LayoutView pageLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final View pageStart;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View pageEnd;

  /**
   * The order is nextButton, pageStart, pageEnd, indicator, pageLayout, recycler, skipButton,
   * container. pageStart and pageEnd accept any View. nextButton and skipButton are both Button,
   * and rootView and container are both ConstraintLayout, so either pair can be swapped without a
   * compile error.
   */
  public OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button nextButton,
      @NonNull View pageStart, @NonNull View pageEnd, @NonNull CircleIndicator indicator,
      @NonNull LayoutView pageLayout, @NonNull RecyclerView recycler, @NonNull Button skipButton,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.indicator = indicator;
    this.pageLayout = pageLayout;
    this.nextButton = nextButton;
    this.pageStart = pageStart;
    this.skipButton = skipButton;
    this.recycler = recycler;
    this.pageEnd = pageEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

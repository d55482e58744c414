/*
 * Holds typed references to a HorizontalScrollView screen with two buttons and three
 * ConstraintLayout containers, all passed in by the caller. getRoot returns the scroll view.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HorizontalScrollBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final ConstraintLayout thirdContainer;

  /**
   * The arguments alternate button and container, with the third container last. The buttons share
   * a type and so do the containers, so a misordered call still compiles and binds the wrong view.
   */
  public HorizontalScrollBinding(@NonNull HorizontalScrollView rootView,
      @NonNull Button firstButton, @NonNull ConstraintLayout firstContainer,
      @NonNull Button secondButton, @NonNull ConstraintLayout secondContainer,
      @NonNull ConstraintLayout thirdContainer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstContainer = firstContainer;
    this.secondButton = secondButton;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

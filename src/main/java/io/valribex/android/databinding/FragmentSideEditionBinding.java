/*
 * Binds the side-edition layout, whose root must be a ConstraintLayout, to public fields. bind
 * fetches the seven children in array order with ViewFinder.findChildView and throws a
 * NullPointerException naming the first id that comes back null. Only then does it cast the root
 * and the found views into the constructor, which just stores them. The root is kept in the public
 * root field, which getRoot also returns.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import io.valribex.android.app.iguane.views.LayoutView;
import io.valribex.android.app.widgets.CircleIndicator;
import views.ViewFinder;

/**
 * Holds a side page of card creation: the side drawn from its layout, its layouts list and buttons.
 */
public final class FragmentSideEditionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final LayoutView layoutView;
  @NonNull
  public final View fakeGreetingPageLeft;
  @NonNull
  public final View fakeGreetingPageRight;
  @NonNull
  public final CircleIndicator indicator;
  @NonNull
  public final RecyclerView layoutsList;
  @NonNull
  public final Button photosPickerButton;
  @NonNull
  public final Button btnNext;

  private FragmentSideEditionBinding(@NonNull ConstraintLayout root, @NonNull LayoutView layoutView,
      @NonNull View fakeGreetingPageLeft, @NonNull View fakeGreetingPageRight,
      @NonNull CircleIndicator indicator, @NonNull RecyclerView layoutsList,
      @NonNull Button photosPickerButton, @NonNull Button btnNext) {
    this.root = root;
    this.layoutView = layoutView;
    this.fakeGreetingPageLeft = fakeGreetingPageLeft;
    this.fakeGreetingPageRight = fakeGreetingPageRight;
    this.indicator = indicator;
    this.layoutsList = layoutsList;
    this.photosPickerButton = photosPickerButton;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSideEditionBinding bind(@NonNull View rootView) {
    // Array order fixes which constructor argument each view becomes: views[0] is the LayoutView,
    // views[3] the CircleIndicator, and views[5] and views[6] the two buttons.
    int[] ids = {R.id.layout_view, R.id.fake_greeting_page_left, R.id.fake_greeting_page_right,
        R.id.indicator, R.id.layouts_list, R.id.photos_picker_button, R.id.btn_next};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildView(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // views[1] and views[2], the two fake greeting pages, are passed as plain View with no cast,
    // so any view class under those ids is accepted.
    return new FragmentSideEditionBinding((ConstraintLayout) rootView, (LayoutView) views[0], views[1],
        views[2], (CircleIndicator) views[3], (RecyclerView) views[4], (Button) views[5],
        (Button) views[6]);
  }
}

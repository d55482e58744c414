/*
 * Binds the theme-image layout, whose root must be a ConstraintLayout, to ten public fields. bind
 * walks nine ids with ViewFinder.findChildView and throws a NullPointerException naming the first
 * id that returns null. Once all are found, it casts each to its field's class and passes them
 * with the root to the constructor, which only stores them. getRoot returns that same root field.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import io.valribex.android.R;
import io.valribex.android.app.widgets.CircleIndicator;
import views.ViewFinder;

/**
 * Holds the theme image page of card creation: the card front, the themes strip and its buttons.
 */
public final class FragmentThemeImageEditionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final TextView explanation;
  @NonNull
  public final RotateLayout rotateContainer;
  @NonNull
  public final FrameLayout cardFrontContainer;
  @NonNull
  public final CircleIndicator indicator;
  @NonNull
  public final FrameLayout themesListContainer;
  @NonNull
  public final RecyclerView themesList;
  @NonNull
  public final Button photosPickerButton;
  @NonNull
  public final Button btnCustomizeCard;
  @NonNull
  public final Button btnNext;

  private FragmentThemeImageEditionBinding(@NonNull ConstraintLayout root, @NonNull TextView explanation,
      @NonNull RotateLayout rotateContainer, @NonNull FrameLayout cardFrontContainer,
      @NonNull CircleIndicator indicator, @NonNull FrameLayout themesListContainer,
      @NonNull RecyclerView themesList, @NonNull Button photosPickerButton,
      @NonNull Button btnCustomizeCard, @NonNull Button btnNext) {
    this.root = root;
    this.explanation = explanation;
    this.rotateContainer = rotateContainer;
    this.cardFrontContainer = cardFrontContainer;
    this.indicator = indicator;
    this.themesListContainer = themesListContainer;
    this.themesList = themesList;
    this.photosPickerButton = photosPickerButton;
    this.btnCustomizeCard = btnCustomizeCard;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentThemeImageEditionBinding bind(@NonNull View rootView) {
    // Position in this array is the index read in the constructor call below: explanation is
    // views[0], themes_list_container views[4], themes_list views[5] and btn_next views[8].
    // Inserting an id shifts every later index, so the casts must move with it.
    int[] ids = {R.id.explanation, R.id.rotate_container, R.id.card_front_container, R.id.indicator,
        R.id.themes_list_container, R.id.themes_list, R.id.photos_picker_button, R.id.btn_customize_card,
        R.id.btn_next};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildView(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        // The loop ends on the first failure, so later ids are not looked up and only this one is
        // named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every cast must match the view class in the layout. A mismatch surfaces here as a
    // ClassCastException, after the lookups have already succeeded.
    return new FragmentThemeImageEditionBinding((ConstraintLayout) rootView, (TextView) views[0],
        (RotateLayout) views[1], (FrameLayout) views[2], (CircleIndicator) views[3],
        (FrameLayout) views[4], (RecyclerView) views[5], (Button) views[6], (Button) views[7],
        (Button) views[8]);
  }
}

/*
 * Builds the customize screen's view holder. inflate creates the layout with no parent, and the
 * private constructor picks the photo, the overlay and the two buttons out of the resulting
 * ConstraintLayout. The lookups run once, so the fields point at the same views for as long as the
 * holder lives.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import io.valribex.android.app.ui.views.customize.EditOverlayView;

/**
 * Holds the customize screen: the photo, the overlay of texts and stickers above it, and the
 * texts and stickers buttons.
 */
public final class ActivityCustomizeBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView customizeCard;
  @NonNull public final EditOverlayView customizeOverlay;
  @NonNull public final View customizeTextsButton;
  @NonNull public final View customizeStickersButton;

  private ActivityCustomizeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // Each field is found by findViewById under the given root, in declaration order. The root
    // must be the inflated ConstraintLayout itself.
    this.customizeCard = rootView.findViewById(R.id.customize_card);
    this.customizeOverlay = rootView.findViewById(R.id.customize_overlay);
    this.customizeTextsButton = rootView.findViewById(R.id.customize_texts_button);
    this.customizeStickersButton = rootView.findViewById(R.id.customize_stickers_button);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false makes the inflater return the layout's own root, which this cast
    // expects to be a ConstraintLayout. A root of any other type throws ClassCastException here.
    return new ActivityCustomizeBinding(
        (ConstraintLayout) inflater.inflate(R.layout.activity_customize, null, false));
  }
}

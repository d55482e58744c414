/*
 * Binds the family-spaces empty state to its two buttons. bind looks up first_button, then
 * second_button, with ViewFinder.findChildViewById inside a labelled block and throws a
 * NullPointerException naming the first id that returns null.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Holds the empty state of the family-spaces tab: discover (and join) or create a space.
 */
public final class LayoutFamilySpacesEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  private LayoutFamilySpacesEmptyBinding(@NonNull View rootView, @NonNull Button firstButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilySpacesEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewFinder.findChildViewById(id, rootView);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.second_button;
      Button secondButton = ViewFinder.findChildViewById(id, rootView);
      if (secondButton == null) {
        break missingId;
      }
      // The root is stored uncast as a View, so this binding accepts any root class. Only the two
      // children must be Buttons.
      return new LayoutFamilySpacesEmptyBinding(rootView, firstButton, secondButton);
    }
    // id still holds the failing lookup, so a missing first_button is reported without
    // second_button ever being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ask-to-connect error layout, whose root must be a LinearLayout, to its one button.
 * inflate creates the view, adds it to parent only when attachToParent is true, and passes it to
 * bind. bind finds button with ViewFinder.findChildViewById or throws a NullPointerException
 * naming the id.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/**
 * view_error_ask_to_connect: a visitor's error state, with the button that leads to logging in.
 */
public final class ViewErrorAskToConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  private ViewErrorAskToConnectBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorAskToConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root, not parent. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_error_ask_to_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorAskToConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }
      return new ViewErrorAskToConnectBinding((LinearLayout) rootView, button);
    }
    // Reached only when button was not found, since success returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

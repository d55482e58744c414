/*
 * Binds the delete-space dialog's layout. inflate builds fragment_delete_family_space under an
 * optional parent, and bind fetches the confirmation field's TextInputLayout and the delete and
 * cancel buttons. bind checks them in that order and throws naming the first one that is missing,
 * so a returned holder always has all three.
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
import com.google.android.material.textfield.TextInputLayout;
import io.valribex.android.R;
import views.ViewFinder;

/** Deleting a family space: its confirmation word, delete and cancel. */
public final class FragmentDeleteFenleRixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout confirmSuppressionLayout;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button cancelButton;

  private FragmentDeleteFenleRixBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout confirmSuppressionLayout, @NonNull Button deleteButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.confirmSuppressionLayout = confirmSuppressionLayout;
    this.deleteButton = deleteButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteFenleRixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root itself, which bind needs. When
    // attaching is asked for, it is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_delete_family_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteFenleRixBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block through break skips the return, with id still holding the id that failed.
    // For example, a missing delete button leaves id equal to R.id.delete_button, and
    // cancel_button is never looked up.
    missingId: {
      id = R.id.confirm_suppression_layout;
      TextInputLayout confirmSuppressionLayout = ViewFinder.findChildViewById(id, rootView);
      if (confirmSuppressionLayout == null) {
        break missingId;
      }
      id = R.id.delete_button;
      Button deleteButton = ViewFinder.findChildViewById(id, rootView);
      if (deleteButton == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      Button cancelButton = ViewFinder.findChildViewById(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast.
      return new FragmentDeleteFenleRixBinding((LinearLayout) rootView, confirmSuppressionLayout, deleteButton, cancelButton);
    }
    // This is reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

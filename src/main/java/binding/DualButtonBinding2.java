/*
 * Inflates the fragment_bottom_quit_subscription layout and binds two buttons and two text views
 * under its constraint-layout root. Both inflate overloads end in bind, which looks up the
 * children in order and either builds the binding or throws naming the first missing id.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import io.valribex.android.R;

public final class DualButtonBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final Button secondButton;

  /**
   * Parameters come in a different order from the fields: first and second button, then the two
   * texts, and the root last. bind passes them in this order, so any new caller must follow the
   * parameter list, not the field list.
   */
  public DualButtonBinding2(@NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull TextView textView, @NonNull TextView secondTextView, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.textView = textView;
    this.firstButton = firstButton;
    this.secondTextView = secondTextView;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent until a caller adds it somewhere.
   */
  @NonNull
  public static DualButtonBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualButtonBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_quit_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. Example:
    // with both buttons present but text_view absent, the exception names R.id.text_view.
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new DualButtonBinding2(firstButton, secondButton, textView, secondTextView, (ConstraintLayout) rootView);
    }
    // getResourceName gives the full package:type/entry name, which follows the fixed prefix in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

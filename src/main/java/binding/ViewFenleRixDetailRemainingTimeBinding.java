/*
 * Inflates the family space remaining-time layout, whose root is itself the text view, and wraps
 * it so callers reach that text through remainingTimeText.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** The time left this month, shown in a family space's action bar. */
public final class ViewFenleRixDetailRemainingTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView remainingTimeText;

  private ViewFenleRixDetailRemainingTimeBinding(@NonNull TextView rootView, @NonNull TextView remainingTimeText) {
    this.rootView = rootView;
    this.remainingTimeText = remainingTimeText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFenleRixDetailRemainingTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_family_space_detail_remaining_time, parent, false);
    // attachToParent true needs a non-null parent: addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFenleRixDetailRemainingTimeBinding bind(@NonNull View rootView) {
    // The root and the text are the same view, so both fields hold one TextView; a root of another
    // type throws ClassCastException.
    return new ViewFenleRixDetailRemainingTimeBinding((TextView) rootView, (TextView) rootView);
  }
}

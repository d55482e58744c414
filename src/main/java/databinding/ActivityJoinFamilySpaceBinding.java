/*
 * Inflates the join-invitation layout and resolves its title, description and join button, in that
 * order. The first one missing stops the lookup and throws with its resource name. The root
 * doubles as the state view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kennyc.view.MultiStateView;

import io.valribex.android.R;

/**
 * activity_join_family_space: the invitation's title, description and join button inside the
 * state view.
 */
public final class ActivityJoinFamilySpaceBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button joinFenleRixButton;

  private ActivityJoinFamilySpaceBinding(@NonNull MultiStateView rootView,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull Button joinFenleRixButton) {
    this.rootView = rootView;
    // stateView is the root itself, not a child, so both fields refer to the same MultiStateView.
    this.stateView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.joinFenleRixButton = joinFenleRixButton;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinFamilySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_join_family_space, null, false);
    // id is overwritten before each lookup, so when a break leaves the block it still names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(root, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.join_family_space_button;
      Button joinFenleRixButton = ViewBindings.findChildViewById(root, id);
      // Example: with title and description present but no join_family_space_button, id equals
      // R.id.join_family_space_button at the break and the error names it.
      if (joinFenleRixButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a MultiStateView.
      return new ActivityJoinFamilySpaceBinding((MultiStateView) root, titleText, descriptionText,
          joinFenleRixButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated linear layout that holds a description text and an action button. bind
 * finds both children by id and builds the binding, or throws naming the id it could not find.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

public final class ClubDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button actionButton;

  public ClubDescriptionBinding(@NonNull LinearLayout rootView,
                                @NonNull LinearLayout contentLayout, @NonNull TextView descriptionText,
                                @NonNull Button actionButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run text first, then button. Example: a root with the text but no button reaches the
   * throw with id already set to R.id.find_out_more_club, so the message names the button.
   */
  @NonNull
  public static ClubDescriptionBinding bind(@NonNull View rootView) {
    // contentLayout is the root itself cast to LinearLayout, so both fields refer to the same
    // view; a root of another type throws ClassCastException here.
    LinearLayout contentLayout = (LinearLayout) rootView;
    // id of the view being looked up, reported if it is missing
    int id = R.id.club_valribex_description;
    TextView descriptionText = (TextView) ViewFinder.findChildView(R.id.club_valribex_description, rootView);
    if (descriptionText != null) {
      id = R.id.find_out_more_club;
      Button actionButton = (Button) ViewFinder.findChildView(R.id.find_out_more_club, rootView);
      if (actionButton != null) {
        return new ClubDescriptionBinding((LinearLayout) rootView, contentLayout, descriptionText,
            actionButton);
      }
    }

    throw new NullPointerException("Missing required view with ID: ".concat(
    rootView.getResources().getResourceName(id)));
  }


}

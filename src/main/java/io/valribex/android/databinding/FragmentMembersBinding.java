/*
 * Holds the members screen's views: a LinearLayout root with a members list, an invite button and
 * a quit button. bind fetches the three children through ViewFinder and passes them straight into
 * the private constructor.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** A family space's members, with the invite and quit buttons. */
public final class FragmentMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final Button quitFenleRixButton;

  private FragmentMembersBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView membersList,
      @NonNull Button inviteButton, @NonNull Button quitFenleRixButton) {
    this.rootView = rootView;
    this.membersList = membersList;
    this.inviteButton = inviteButton;
    this.quitFenleRixButton = quitFenleRixButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembersBinding bind(@NonNull View rootView) {
    // Each lookup's return type is inferred from the matching constructor parameter, so a view of
    // another class fails with ClassCastException at this call. The arguments run left to right:
    // the root cast first, then the members list, the invite button and the quit button.
    return new FragmentMembersBinding((LinearLayout) rootView,
        ViewFinder.findChildViewById(R.id.members_list, rootView),
        ViewFinder.findChildViewById(R.id.invite_button, rootView),
        ViewFinder.findChildViewById(R.id.quit_fenle_rix_button, rootView));
  }
}

/*
 * Holds a ConstraintLayout root with a list, a title, an empty-state text and a constraint Group.
 * Only a constructor exists, so the caller finds every view.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  /**
   * Changing this Group's visibility changes the visibility of every view it references in the
   * layout.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView emptyText;

  /**
   * titleText and emptyText are both TextView, so their argument order matters even though a swap
   * compiles.
   */
  public ListGroupBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView titleText, @NonNull Group emptyGroup, @NonNull TextView emptyText) {
    this.root = rootView;
    this.list = list;
    this.titleText = titleText;
    this.emptyGroup = emptyGroup;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

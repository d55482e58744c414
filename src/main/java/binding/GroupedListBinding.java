/*
 * Holds typed references to a NestedScrollView screen with a RecyclerView, two buttons and a
 * ConstraintLayout Group. A Group applies its visibility to every view it references.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class GroupedListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button secondButton;

  /**
   * The Group comes before the first button here, unlike the field order. Both buttons share a
   * type, so swapping them compiles.
   */
  public GroupedListBinding(@NonNull NestedScrollView rootView, @NonNull Group group,
      @NonNull Button firstButton, @NonNull RecyclerView recyclerView,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.group = group;
    this.recyclerView = recyclerView;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

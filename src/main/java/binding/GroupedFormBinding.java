/*
 * Holds typed references to a ConstraintLayout form with a title, a search input, a list, a footer
 * row, an action button, three dividers and four constraint Groups. A ConstraintLayout Group sets
 * the visibility of every view it references, so each section can be shown or hidden through one
 * field. There is no bind method, and the constructor stores all thirteen views as given.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class GroupedFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available through this
   * field.
   */
  @NonNull
  public final View divider;

  /**
   * A Group draws nothing itself. Setting its visibility applies to the views it lists in the
   * layout.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * The parameters interleave dividers and groups in field order. Several share a type, so
   * swapping them compiles but wires the wrong view.
   */
  public GroupedFormBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Group firstGroup, @NonNull View secondDivider, @NonNull Group secondGroup,
      @NonNull Button actionButton, @NonNull Group thirdGroup, @NonNull View thirdDivider,
      @NonNull Group fourthGroup, @NonNull TextView titleText, @NonNull RecyclerView list,
      @NonNull LinearLayout footer, @NonNull AppCompatEditText searchInput) {
    this.root = rootView;
    this.divider = divider;
    this.firstGroup = firstGroup;
    this.secondDivider = secondDivider;
    this.secondGroup = secondGroup;
    this.actionButton = actionButton;
    this.thirdGroup = thirdGroup;
    this.thirdDivider = thirdDivider;
    this.fourthGroup = fourthGroup;
    this.titleText = titleText;
    this.list = list;
    this.footer = footer;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

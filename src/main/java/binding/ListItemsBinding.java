/*
 * Holds a ConstraintLayout root with a title, five ListItemView rows, a LinearLayout footer and a
 * submit button. The constructor fills the final fields once, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.ListItemView;

public final class ListItemsBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ListItemView item1;

  @NonNull
  public final ListItemView item2;

  @NonNull
  public final ListItemView item3;

  @NonNull
  public final ListItemView item4;

  @NonNull
  public final ListItemView item5;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters run title, the five items in order, footer, then submitButton. All five
   * ListItemView arguments share a type, so their order is checked only by position: passing item2
   * where item1 belongs compiles and binds the wrong row.
   */
  public ListItemsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ListItemView item1, @NonNull ListItemView item2, @NonNull ListItemView item3,
      @NonNull ListItemView item4, @NonNull ListItemView item5, @NonNull LinearLayout footer,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.submitButton = submitButton;
    this.footer = footer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

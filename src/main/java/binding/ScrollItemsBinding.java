/*
 * Holds a ScrollView root with a button, seven ListItemView rows, two plain views named divider
 * and separator, and a title text. The constructor takes these twelve views and stores them
 * unchanged; it finds nothing itself.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.ListItemView;

public final class ScrollItemsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ListItemView firstItem;

  @NonNull
  public final ListItemView secondItem;

  @NonNull
  public final ListItemView thirdItem;

  @NonNull
  public final ListItemView fourthItem;

  @NonNull
  public final ListItemView fifthItem;

  @NonNull
  public final ListItemView sixthItem;

  @NonNull
  public final View divider;

  @NonNull
  public final ListItemView seventhItem;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  /**
   * Seven parameters share the ListItemView type and two share View, so swapping them still
   * compiles. divider comes between sixthItem and seventhItem, and separator comes after
   * seventhItem.
   */
  public ScrollItemsBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull ListItemView firstItem, @NonNull ListItemView secondItem,
      @NonNull ListItemView thirdItem, @NonNull ListItemView fourthItem,
      @NonNull ListItemView fifthItem, @NonNull ListItemView sixthItem, @NonNull View divider,
      @NonNull ListItemView seventhItem, @NonNull View separator, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.divider = divider;
    this.seventhItem = seventhItem;
    this.separator = separator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

/*
 * Plain holder for one contact row's views, filled entirely by its public constructor with no
 * lookup or check. Unlike most bindings here, the root is a public field, rootLayout, which
 * getRoot also returns.
 */
package binding;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_add_reader_contact: a contact row of the add-reader screen; ContactAdapter looks its views up.
 */
public final class ItemAddReaderContactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RadioButton radioButton;

  public ItemAddReaderContactBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView subtitleView, @NonNull RadioButton radioButton) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

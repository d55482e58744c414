/*
 * Holds a ConstraintLayout root with title and subtitle texts, an action button, a RecyclerView
 * and a footer button; getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Order is rootView, subtitle, title, actionButton, recycler, footerButton; the two TextViews
   * and the two Buttons can each be swapped without a compile error.
   */
  public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull Button actionButton, @NonNull RecyclerView recycler,
      @NonNull Button footerButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.footerButton = footerButton;
    this.recycler = recycler;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

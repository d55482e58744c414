/*
 * Holds typed references to a form in a NestedScrollView: a RecyclerView, an action button and a
 * Material TextInputLayout, all given by the caller. getRoot returns the scroll view.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class ScrollListFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * The list comes before the button and the input layout comes last, which differs from the field
   * order.
   */
  public ScrollListFormBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull Button actionButton,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

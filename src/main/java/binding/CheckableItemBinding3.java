package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only stored view is the ConstraintLayout root that getRoot returns.
 */
public final class CheckableItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public CheckableItemBinding3(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkableView,
      @NonNull TextView textView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

/*
 * Holds a ConstraintLayout root with two LinearLayout panels and a label text view, all passed in
 * through the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LinearPanelsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView label;

  /**
   * The two panels share a type, so their order in the call decides which one is treated as left.
   */
  public LinearPanelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull TextView label) {
    this.root = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

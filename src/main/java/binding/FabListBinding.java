/*
 * Holds a ConstraintLayout root with a FloatingActionButton, a RecyclerView, a MultiStateView and
 * a plain Button. The constructor fills the final fields, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kennyc.view.MultiStateView;

public final class FabListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button button;

  @NonNull
  public final MultiStateView stateView;

  /**
   * The MultiStateView comes before the Button among the arguments but after it among the fields;
   * the four child parameters have distinct types, so a misordered call fails to compile rather
   * than binding the wrong view.
   */
  public FabListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView recycler,
      @NonNull MultiStateView stateView, @NonNull Button button) {
    this.rootView = rootView;
    this.fab = fab;
    this.recycler = recycler;
    this.button = button;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SingleButtonBinding footer;

  @NonNull
  public final EditTextInputBinding header;

  @NonNull
  public final RecyclerView recycler;

  /**
   * footer and header are nested bindings, not views. recycler comes second even though it is
   * declared last among the fields.
   */
  public ListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler,
      @NonNull SingleButtonBinding footer, @NonNull EditTextInputBinding header) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

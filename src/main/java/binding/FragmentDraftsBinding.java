package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

/** Binding of fragment_drafts; the root is itself the state view. DraftsFragment binds it. */
public final class FragmentDraftsBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MultiStateView stateView;

  public FragmentDraftsBinding(@NonNull MultiStateView rootView, @NonNull RecyclerView list,
      @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.list = list;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }
}

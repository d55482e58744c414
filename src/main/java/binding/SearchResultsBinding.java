/*
 * Holds a search results screen whose MultiStateView root contains a search view, a swipe-refresh
 * layout, two lists, a second MultiStateView and a floating action button. Only a constructor
 * exists, so the caller supplies every view already found.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.SwipeRefreshLayout;

public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  public final MultiStateView root;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView list;

  /**
   * This is a second RecyclerView besides list. Each field is set from its own argument.
   */
  @NonNull
  public final RecyclerView gridList;

  /**
   * This MultiStateView is separate from root, and each can be given its own state.
   */
  @NonNull
  public final MultiStateView emptyStateView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * list and gridList share a type, as do root and emptyStateView, so argument order decides which
   * view each field gets.
   */
  public SearchResultsBinding(@NonNull MultiStateView rootView, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView list, @NonNull RecyclerView gridList,
      @NonNull MultiStateView emptyStateView, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = rootView;
    this.fab = fab;
    this.list = list;
    this.gridList = gridList;
    this.emptyStateView = emptyStateView;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}

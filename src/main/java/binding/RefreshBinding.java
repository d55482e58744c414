/*
 * Holds a MultiStateView root with three buttons, a RecyclerView inside a SwipeRefreshLayout, a
 * LinearProgressIndicator, two texts and a second MultiStateView. The constructor fills each final
 * field, and getRoot returns the root MultiStateView.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.kennyc.view.MultiStateView;

import io.valribex.android.app.widgets.SwipeRefreshLayout;

public final class RefreshBinding implements ViewBinding {

  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MultiStateView stateView2;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Arguments interleave types: button1, recycler, button2, refreshLayout, text1, text2, button3,
   * progress, stateView2. The three Buttons, the two TextViews and the two MultiStateViews can
   * each be swapped within their type without a compile error.
   */
  public RefreshBinding(@NonNull MultiStateView rootView, @NonNull Button button1,
      @NonNull RecyclerView recycler, @NonNull Button button2,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull Button button3, @NonNull LinearProgressIndicator progress,
      @NonNull MultiStateView stateView2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.stateView2 = stateView2;
    this.progress = progress;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

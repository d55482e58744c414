/*
 * Inflates the item_list_text layout and binds its RecyclerView and text view under a
 * constraint-layout root. inflate builds the tree and hands the root to bind, which looks up both
 * children and either returns the binding or throws naming the missing one.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import io.valribex.android.R;

public final class ListTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public ListTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  /**
   * Children are searched as recycler_view, then text_view, so when both are absent the exception
   * names recycler_view.
   */
  @NonNull
  public static ListTextBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recent lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewFinder.findChildViewById(id, rootView);
      if (textView == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after both children are found, so a wrong root
      // type shows up as ClassCastException rather than a missing-view error.
      return new ListTextBinding((ConstraintLayout) rootView, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only sets layout parameters; it is added to parent afterwards
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

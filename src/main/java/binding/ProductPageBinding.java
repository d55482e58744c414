/*
 * Inflates a page layout whose ConstraintLayout root holds two LayoutView children, and returns
 * typed references to them. inflate never attaches the new view to parent. It throws a
 * NullPointerException naming the missing id if either page cannot be found under the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.valribex.android.R;
import io.valribex.android.app.iguane.views.LayoutView;

public final class ProductPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LayoutView leftPage;

  @NonNull
  public final LayoutView rightPage;

  public ProductPageBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutView leftPage,
      @NonNull LayoutView rightPage) {
    this.root = rootView;
    this.leftPage = leftPage;
    this.rightPage = rightPage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ProductPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // parent is passed only so layout params for the root come from it. The caller must add
    // getRoot to a parent itself.
    View root = inflater.inflate(R.layout.item_product_page, parent, false);
    int id;
    // The left page is checked before the right, so if both are missing the message names the left
    // page's id.
    missingId: {
      id = R.id.left_page;
      LayoutView leftPage = ViewBindings.findChildViewById(root, id);
      if (leftPage == null) {
        break missingId;
      }

      id = R.id.right_page;
      LayoutView rightPage = ViewBindings.findChildViewById(root, id);
      if (rightPage == null) {
        break missingId;
      }

      // The cast runs only after both pages are found. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ProductPageBinding((ConstraintLayout) root, leftPage, rightPage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

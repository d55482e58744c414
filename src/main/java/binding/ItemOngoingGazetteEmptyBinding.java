/*
 * Wraps a layout whose root is itself a TextView, so the binding has no child fields and getRoot
 * returns that text view; inflate builds the layout and bind casts its root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** The ongoing gazette's row shown while it has no post. */
public final class ItemOngoingGazetteEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemOngoingGazetteEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOngoingGazetteEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and then added by hand, so the binding wraps the row itself;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ongoing_gazette_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOngoingGazetteEmptyBinding bind(@NonNull View rootView) {
    // No lookup is done; a root that is not a TextView throws ClassCastException here.
    return new ItemOngoingGazetteEmptyBinding((TextView) rootView);
  }
}

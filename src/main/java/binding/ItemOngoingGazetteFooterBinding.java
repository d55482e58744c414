/*
 * Wraps a layout made of one TextView: inflate builds it, and bind exposes that view both as the
 * root and as footerText.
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

/** The ongoing gazette's footer. */
public final class ItemOngoingGazetteFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView footerText;

  private ItemOngoingGazetteFooterBinding(@NonNull TextView rootView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOngoingGazetteFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and then added by hand, so the returned root is the footer
    // and not parent; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_ongoing_gazette_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOngoingGazetteFooterBinding bind(@NonNull View rootView) {
    // Both fields get the same cast root, so text set through footerText appears in the view
    // getRoot returns; a root that is not a TextView throws ClassCastException.
    return new ItemOngoingGazetteFooterBinding((TextView) rootView, (TextView) rootView);
  }
}

/*
 * Binds the header row. inflate creates it, then bind finds the post count text and the themes
 * button under a LinearLayout root. If either is absent, bind fails with the missing id's resource
 * name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** The ongoing gazette's header: post count and the next theme. */
public final class ItemOngoingGazetteHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView postCountText;

  @NonNull
  public final Button themesButton;

  private ItemOngoingGazetteHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView postCountText, @NonNull Button themesButton) {
    this.rootView = rootView;
    this.postCountText = postCountText;
    this.themesButton = themesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOngoingGazetteHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The header is inflated with attachToRoot false and added afterwards so the root stays the
    // header row; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_ongoing_gazette_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOngoingGazetteHeaderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break leaves it set to the id not found, which the
    // shared throw after the block reports.
    int id;
    missingId: {
      id = R.id.post_count_text;
      TextView postCountText = ViewFinder.findChildViewById(id, rootView);
      if (postCountText == null) {
        break missingId;
      }
      id = R.id.themes_button;
      Button themesButton = ViewFinder.findChildViewById(id, rootView);
      if (themesButton == null) {
        break missingId;
      }
      // Reached only when both views exist; the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new ItemOngoingGazetteHeaderBinding((LinearLayout) rootView, postCountText, themesButton);
    }
    // Worked case: a header that lacks themes_button passes the first check, breaks at the second,
    // and reports the resource name of R.id.themes_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

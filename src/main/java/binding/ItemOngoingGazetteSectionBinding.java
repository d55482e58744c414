/*
 * Binds a section title row. inflate creates it, and bind finds the title text and the star image
 * under a LinearLayout root, throwing with the missing id's name if either is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** A section title of the ongoing gazette (cover, content). */
public final class ItemOngoingGazetteSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView starImage;

  private ItemOngoingGazetteSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView starImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.starImage = starImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOngoingGazetteSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToRoot false and then added to parent on request, so the
    // binding wraps the section row; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ongoing_gazette_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOngoingGazetteSectionBinding bind(@NonNull View rootView) {
    // id holds whichever lookup runs, so after a break it names the missing view for the shared
    // throw below the block.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.star_image;
      ImageView starImage = ViewFinder.findChildViewById(id, rootView);
      if (starImage == null) {
        break missingId;
      }
      // Reached only when both views exist; the cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new ItemOngoingGazetteSectionBinding((LinearLayout) rootView, titleText, starImage);
    }
    // Worked case: a section row lacking star_image passes the title check and then reports the
    // resource name of R.id.star_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

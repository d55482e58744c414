/*
 * Binds one post row. inflate creates the layout, and bind checks, in order, the position text,
 * image, title, caption and grabber under a LinearLayout root. The first absent view ends the
 * lookups with a NullPointerException naming its id, so a binding is returned only with all five
 * fields set.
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

/** One post of the ongoing gazette, with its drag grabber. */
public final class ItemOngoingGazettePostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView grabberImage;

  private ItemOngoingGazettePostBinding(@NonNull LinearLayout rootView, @NonNull TextView positionText, @NonNull ImageView postImage, @NonNull TextView titleText, @NonNull TextView captionText, @NonNull ImageView grabberImage) {
    this.rootView = rootView;
    this.positionText = positionText;
    this.postImage = postImage;
    this.titleText = titleText;
    this.captionText = captionText;
    this.grabberImage = grabberImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOngoingGazettePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The post is inflated unattached and added only when asked, so bind always receives the row's
    // own root; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_ongoing_gazette_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOngoingGazettePostBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so a break always leaves it naming the view that could
    // not be found.
    int id;
    missingId: {
      id = R.id.position_text;
      TextView positionText = ViewFinder.findChildViewById(id, rootView);
      if (positionText == null) {
        break missingId;
      }
      id = R.id.post_image;
      ImageView postImage = ViewFinder.findChildViewById(id, rootView);
      if (postImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.caption_text;
      TextView captionText = ViewFinder.findChildViewById(id, rootView);
      if (captionText == null) {
        break missingId;
      }
      id = R.id.grabber_image;
      ImageView grabberImage = ViewFinder.findChildViewById(id, rootView);
      if (grabberImage == null) {
        break missingId;
      }
      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ItemOngoingGazettePostBinding((LinearLayout) rootView, positionText, postImage, titleText, captionText, grabberImage);
    }
    // Worked case: if only the grabber is missing, the first four checks pass, the fifth breaks
    // with id set to R.id.grabber_image, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the benefits layout without a parent and checks, in a fixed order, that six child views
 * are present: a button, an image, three taglines and a title. Only the button and the second
 * tagline are kept, together with the root cast to ConstraintLayout. The other lookups serve only
 * as presence checks, and the first missing view stops the build with a NullPointerException that
 * names its resource.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import io.valribex.android.app.widgets.TaglineView;
import views.ViewFinder;

public final class FenleRixBenefitsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button benefitsButton;

  @NonNull
  public final TaglineView taglineView;

  public FenleRixBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button benefitsButton, @NonNull TaglineView taglineView) {
    this.rootView = rootView;
    this.benefitsButton = benefitsButton;
    this.taglineView = taglineView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FenleRixBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_bottom_family_space_benefits, null, false);
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID of the
    // missing view. The message therefore names that view and not a later one.
    missingId: {
        id = R.id.family_space_benefits_button;
      Button benefitsButton = (Button) ViewFinder.findChildViewById(R.id.family_space_benefits_button, root);
      if (benefitsButton == null) {
        break missingId;
      }
        id = R.id.family_space_benefits_image;
      ImageView benefitsImage = (ImageView) ViewFinder.findChildViewById(R.id.family_space_benefits_image, root);
      if (benefitsImage == null) {
        break missingId;
      }
        id = R.id.family_space_benefits_tagline1;
      TaglineView tagline1View = (TaglineView) ViewFinder.findChildViewById(R.id.family_space_benefits_tagline1, root);
      if (tagline1View == null) {
        break missingId;
      }
        id = R.id.family_space_benefits_tagline2;
      TaglineView tagline2View = (TaglineView) ViewFinder.findChildViewById(R.id.family_space_benefits_tagline2, root);
      if (tagline2View == null) {
        break missingId;
      }
        id = R.id.family_space_benefits_tagline3;
      TaglineView tagline3View = (TaglineView) ViewFinder.findChildViewById(R.id.family_space_benefits_tagline3, root);
      if (tagline3View == null) {
        break missingId;
      }
        id = R.id.family_space_benefits_title;
      TextView benefitsTitle = (TextView) ViewFinder.findChildViewById(R.id.family_space_benefits_title, root);
      if (benefitsTitle == null) {
        break missingId;
      }

      ConstraintLayout rootView = (ConstraintLayout) root;

      return new FenleRixBenefitsBinding(rootView, benefitsButton, tagline2View);
    }
    // Example: if only the title is missing, the first five checks pass and id ends as
    // R.id.family_space_benefits_title. The message then ends with that ID's resource name in
    // package:type/entry form.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

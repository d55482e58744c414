/*
 * Binds an already inflated reader form view by looking up each required child id in turn and
 * wrapping the root and the address form.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.valribex.android.R;
import io.valribex.android.app.ui.views.addressable.AddressableFormLayout;

/**
 * fragment_edit_reader: the gazette reader's address form.
 */
public final class FragmentEditReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddressableFormLayout formLayout;

  private FragmentEditReaderBinding(@NonNull FrameLayout rootView, @NonNull AddressableFormLayout formLayout) {
    this.rootView = rootView;
    this.formLayout = formLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditReaderBinding bind(@NonNull View rootView) {
    // ids and views share indexes, so views[0] is the view for R.id.form_layout; a new required
    // view needs its id here and its index in the constructor call.
    int[] ids = {R.id.form_layout};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The first id not found throws at once, naming that id's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new FragmentEditReaderBinding((FrameLayout) rootView, (AddressableFormLayout) views[0]);
  }
}

/*
 * Inflates the photo selection layout and resolves the photo list, picker, grid toggle and Next
 * button through ViewFinder, in that order. The first absent one ends the lookup and throws with
 * its resource name. The root is kept as a MultiStateView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * The photo selection screen: the gallery grid in a state view, the system-picker tile, the
 * grid/selection toggle and Next.
 */
public final class ActivityPhotosSelectionBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final RecyclerView photosList;

  /**
   * Kept as a plain View, so the layout may use any view type for the picker.
   */
  @NonNull
  public final View picker;

  /**
   * A CompoundButton, so callers can read and listen to its checked state.
   */
  @NonNull
  public final CompoundButton grid;

  @NonNull
  public final Button next;

  private ActivityPhotosSelectionBinding(@NonNull MultiStateView rootView,
      @NonNull RecyclerView photosList, @NonNull View picker, @NonNull CompoundButton grid,
      @NonNull Button next) {
    this.rootView = rootView;
    this.photosList = photosList;
    this.picker = picker;
    this.grid = grid;
    this.next = next;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back unattached and without a parent's layout params.
    View root = inflater.inflate(R.layout.activity_photos_selection, null, false);
    int id;
    // id holds the most recent lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.photos_list;
      RecyclerView photosList = ViewFinder.findChildViewById(id, root);
      if (photosList == null) {
        break missingId;
      }
      id = R.id.picker;
      View picker = ViewFinder.findChildViewById(id, root);
      if (picker == null) {
        break missingId;
      }
      id = R.id.grid;
      CompoundButton grid = ViewFinder.findChildViewById(id, root);
      if (grid == null) {
        break missingId;
      }
      // Example: with photos_list, picker and grid found but next absent, the block breaks with id
      // set to R.id.next and the error names next.
      id = R.id.next;
      Button next = ViewFinder.findChildViewById(id, root);
      if (next == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a MultiStateView.
      return new ActivityPhotosSelectionBinding((MultiStateView) root, photosList, picker, grid, next);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of one archive row, all supplied ready through the public constructor. getRoot
 * widens the ConstraintLayout root to View, so callers that need layout-specific calls use the
 * public rootLayout field.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** One past gazette of the archives tab; ArchiveAdapter looks its views up itself. */
public final class ItemArchiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView archiveItemStatus;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleView;

  /**
   * No lookup happens here; the caller must pass views that belong to the same inflated row.
   */
  public ItemArchiveBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView archiveItemStatus,
      @NonNull ImageView imageView, @NonNull TextView subtitleView) {
    this.rootLayout = rootLayout;
    this.archiveItemStatus = archiveItemStatus;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}

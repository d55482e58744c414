/*
 * Holds the caption screen's views: a LinearLayout root with an editable caption and a line count
 * text, fetched once through ViewFinder.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** A post's caption and its line count. */
public final class FragmentPostCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText captionEditText;

  @NonNull
  public final TextView lineCountText;

  private FragmentPostCaptionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText captionEditText,
      @NonNull TextView lineCountText) {
    this.rootView = rootView;
    this.captionEditText = captionEditText;
    this.lineCountText = lineCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostCaptionBinding bind(@NonNull View rootView) {
    // Both lookups go straight into the constructor, and each result's type is inferred from its
    // parameter. The root cast is the first argument, so a root that is not a LinearLayout throws
    // ClassCastException before either lookup; after that, a child of the wrong class fails its
    // own type check at this call.
    return new FragmentPostCaptionBinding((LinearLayout) rootView,
        ViewFinder.findChildViewById(R.id.caption_edit_text, rootView),
        ViewFinder.findChildViewById(R.id.line_count_text, rootView));
  }
}

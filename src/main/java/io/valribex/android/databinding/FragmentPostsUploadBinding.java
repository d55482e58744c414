/*
 * Ties the posts upload screen to typed fields: a LinearLayout root with an avatar image in its
 * frame, a status and a description text, two progress bars and a photo count text. bind looks the
 * seven children up through ViewFinder and passes them straight into the private constructor,
 * which stores each in a final field.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/** Posts' upload: the photo being sent, its progress, the count and the status texts. */
public final class FragmentPostsUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView descriptionText;

  /**
   * currentProgress and globalProgress share the ProgressBar type, so swapping their ids in bind
   * would still pass every type check; only the argument order ties each bar to its id.
   */
  @NonNull
  public final ProgressBar currentProgress;

  @NonNull
  public final ProgressBar globalProgress;

  @NonNull
  public final TextView photoCountText;

  private FragmentPostsUploadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout avatarFrame, @NonNull ImageView avatar,
      @NonNull TextView statusText, @NonNull TextView descriptionText, @NonNull ProgressBar currentProgress,
      @NonNull ProgressBar globalProgress, @NonNull TextView photoCountText) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.avatar = avatar;
    this.statusText = statusText;
    this.descriptionText = descriptionText;
    this.currentProgress = currentProgress;
    this.globalProgress = globalProgress;
    this.photoCountText = photoCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostsUploadBinding bind(@NonNull View rootView) {
    // Arguments run left to right, so the LinearLayout cast is tried first, then the seven lookups
    // in constructor order. The inferred type of each lookup must match its parameter, or
    // ClassCastException stops the call.
    return new FragmentPostsUploadBinding((LinearLayout) rootView,
        ViewFinder.findChildViewById(R.id.avatar_frame, rootView),
        ViewFinder.findChildViewById(R.id.avatar, rootView),
        ViewFinder.findChildViewById(R.id.status_text, rootView),
        ViewFinder.findChildViewById(R.id.description_text, rootView),
        ViewFinder.findChildViewById(R.id.current_progress, rootView),
        ViewFinder.findChildViewById(R.id.global_progress, rootView),
        ViewFinder.findChildViewById(R.id.photo_count_text, rootView));
  }
}

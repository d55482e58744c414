/*
 * Binds the order-sending screen. inflate turns activity_send_order into a view tree, and bind
 * looks up the status and description texts, the current image, the upload container, the progress
 * text, both progress bars and the action button under that root. The private constructor only
 * receives views that bind has already checked, so a holder exists only when all eight lookups
 * succeed; otherwise bind throws, naming the first absent id. root and getRoot give the same
 * ConstraintLayout.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import io.valribex.android.R;
import views.ViewFinder;

/**
 * activity_send_order: the sending screen, with its status, the photo being uploaded, the upload
 * progress and the action button (pay or see the orders).
 */
public final class ActivitySendOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView currentImage;

  @NonNull
  public final LinearLayout uploadContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final Button actionButton;

  private ActivitySendOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView status,
      @NonNull TextView description, @NonNull ImageView currentImage,
      @NonNull LinearLayout uploadContainer, @NonNull TextView progressText,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar imageProgress,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.root = rootView;
    this.status = status;
    this.description = description;
    this.currentImage = currentImage;
    this.uploadContainer = uploadContainer;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.imageProgress = imageProgress;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating detached: with no parent and attachToParent false, the
    // returned holder's root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. bind needs that root, and when attaching is asked for it is done by hand just below.
    View root = inflater.inflate(R.layout.activity_send_order, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before bind, so the lookups run on the same tree
      // that the parent now holds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendOrderBinding bind(@NonNull View rootView) {
    // id keeps the last id tried. When a lookup returns null, the labeled block is left with id
    // still naming that view.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if status is found but
    // description is not, the break leaves id equal to R.id.description, and only that id is
    // reported.
    missingId: {
      id = R.id.status;
      TextView status = ViewFinder.findChildViewById(id, rootView);
      if (status == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewFinder.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }
      id = R.id.current_image;
      ImageView currentImage = ViewFinder.findChildViewById(id, rootView);
      if (currentImage == null) {
        break missingId;
      }
      id = R.id.upload_container;
      LinearLayout uploadContainer = ViewFinder.findChildViewById(id, rootView);
      if (uploadContainer == null) {
        break missingId;
      }
      id = R.id.progress_text;
      TextView progressText = ViewFinder.findChildViewById(id, rootView);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.image_progress;
      ProgressBar imageProgress = ViewFinder.findChildViewById(id, rootView);
      if (imageProgress == null) {
        break missingId;
      }
      id = R.id.action_button;
      Button actionButton = ViewFinder.findChildViewById(id, rootView);
      if (actionButton == null) {
        break missingId;
      }
      // This is reached only when all eight lookups gave non-null views. The root must be a
      // ConstraintLayout for the cast.
      return new ActivitySendOrderBinding((ConstraintLayout) rootView, status, description,
          currentImage, uploadContainer, progressText, progressBar, imageProgress, actionButton);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, such
    // as io.valribex.android:id/description, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an error layout but keeps only the retry button and the subtitle, while bind still
 * requires four children to exist. bind resolves each ID in order through ViewFinder.findChildView
 * and casts the result. The first null sends control to a NullPointerException that names the
 * resource of that ID.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * A view containing an illustration, a heading, a subtitle, and a retry button.
 * It communicates an error state.
 */
public final class ErrorViewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A clickable button with a message to retry some previously-failed action.
   */
  @NonNull
  public final Button retryButton;

  /**
   * A secondary piece of text that communicates the error state.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * The root is the last argument; retryButton and subtitleText come first.
   */
  public ErrorViewBinding(@NonNull Button retryButton, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookup order is illustration, retry_error, subtitle, title; a missing illustration or title
   * fails binding even though neither is stored in the result.
   */
  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.illustration;
      // The cast runs before the null check: a null result passes the cast, but a view of another
      // type throws ClassCastException instead of reaching the missing-ID path.
      ImageView illustration = (ImageView) ViewFinder.findChildView(id, rootView);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.retry_error;
      Button retryError = (Button) ViewFinder.findChildView(id, rootView);
      if (retryError == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      // retry_error fills retryButton and subtitle fills subtitleText; casting rootView to
      // ConstraintLayout throws if the layout's root is another type.
      return new ErrorViewBinding(retryError, subtitle, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * A question row: the answer, its Group, the chevron and the question in a ConstraintLayout.
 */
public final class GroupedInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group answerGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView subtitleView;

  /**
   * The answer comes before its group, and the question (subtitleView) last. Both share a type, so
   * swapping them compiles.
   */
  public GroupedInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer,
      @NonNull Group answerGroup, @NonNull ImageView imageView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.answerGroup = answerGroup;
    this.imageView = imageView;
    this.answer = answer;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

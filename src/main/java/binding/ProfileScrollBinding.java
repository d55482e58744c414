/*
 * Binds a ScrollView root to a submit button, four LinearLayout sections, three text views, a
 * progress bar, two ListItemView rows and an ImageView. Every reference is taken as given, and
 * getRoot returns the scroll view.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.ui.views.ListItemView;

public final class ProfileScrollBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout secondSection;

  /**
   * The only ProgressBar here sits between the second and third sections in the field order, with
   * no link to them beyond that order.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout fourthSection;

  /**
   * The two ListItemView fields are separated by the avatar ImageView in both field and parameter
   * order.
   */
  @NonNull
  public final ListItemView firstItem;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ListItemView secondItem;

  @NonNull
  public final TextView footerText;

  /**
   * The thirteen parameters interleave sections, labels and items exactly as the fields do. Many
   * share a type, such as four LinearLayouts and three TextViews, so positional mistakes compile
   * silently.
   */
  public ProfileScrollBinding(@NonNull ScrollView rootView, @NonNull Button submitButton,
      @NonNull LinearLayout firstSection, @NonNull TextView firstLabel,
      @NonNull LinearLayout secondSection, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout thirdSection, @NonNull TextView secondLabel,
      @NonNull LinearLayout fourthSection, @NonNull ListItemView firstItem,
      @NonNull ImageView avatar, @NonNull ListItemView secondItem, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.firstSection = firstSection;
    this.firstLabel = firstLabel;
    this.secondSection = secondSection;
    this.progressBar = progressBar;
    this.thirdSection = thirdSection;
    this.secondLabel = secondLabel;
    this.fourthSection = fourthSection;
    this.firstItem = firstItem;
    this.avatar = avatar;
    this.secondItem = secondItem;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

/*
 * Holds a member row's avatar, delete and payment icons and its name text, as given to the public
 * constructor; nothing is looked up.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** One member's row: avatar, name, payer icon and delete button (MembersAdapter finds them). */
public final class MemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView paymentImage;

  @NonNull
  public final TextView nameText;

  /**
   * deleteButton and paymentImage are both ImageViews, so passing them in the wrong order still
   * compiles and swaps their roles.
   */
  public MemberItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView deleteButton, @NonNull ImageView paymentImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.deleteButton = deleteButton;
    this.paymentImage = paymentImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

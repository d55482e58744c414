/*
 * Holds an image, a title TextView and a subtitle TextView together with the ConstraintLayout that
 * contains them; getRoot returns that layout.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTwoTextBinding2 implements ViewBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The title comes before the subtitle. Both are TextView, so swapping them compiles silently
     * and only shows up as text in the wrong place.
     */
    public ImageTwoTextBinding2(@NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

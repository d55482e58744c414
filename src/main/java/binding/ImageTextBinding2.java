/*
 * Pairs an image and a text view with their ConstraintLayout parent, all passed in, and returns
 * the parent as the binding root.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextBinding2 implements ViewBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Here the root comes last in the argument list, unlike the sibling bindings that take it
     * first.
     */
    public ImageTextBinding2(@NonNull ImageView imageView, @NonNull TextView textView,
            @NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Holds the six views of a card item, all supplied by the caller, and returns the outer
 * ConstraintLayout from getRoot. Nothing is looked up or inflated here, so whoever builds it must
 * pass views taken from one inflated layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The parameters come in a different order from the field declarations, so callers must follow
     * this signature rather than the field order.
     */
    public CardItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull CardView cardView, @NonNull TextView subtitleText,
            @NonNull ConstraintLayout innerLayout) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
        this.innerLayout = innerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Holds a title TextView and a subtitle TextView with their ConstraintLayout root, which getRoot
 * returns.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Both text arguments are TextView, so passing them in the wrong order compiles and puts each
     * string where the other belongs.
     */
    public TitleSubtitleBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

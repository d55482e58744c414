/*
 * Wraps a ConstraintLayout and one Button as a view binding, with the layout returned as the root.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Both views are stored unchanged; nothing checks that the button is a child of the layout.
     */
    public SingleButtonBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button button) {
        this.rootLayout = rootLayout;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Keeps a LayoutView and its TextView label alongside their ConstraintLayout root, which getRoot
 * returns. Every view comes from the caller rather than from a lookup.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.app.iguane.views.LayoutView;

public final class LayoutViewBinding implements ViewBinding {
    @NonNull
    public final LayoutView layoutView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * No check is made that the LayoutView and the label are children of the root.
     */
    public LayoutViewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LayoutView layoutView, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.layoutView = layoutView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

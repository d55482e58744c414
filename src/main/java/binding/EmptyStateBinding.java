/*
 * Binds an empty-state layout by checking four children of the given root in the order
 * empty_button, empty_subtitle, empty_title, illus. Only the button is kept, and the other three
 * must exist but are not stored. A missing one throws an exception naming its ID.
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

public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Unlike most constructors here, this one takes the button first and the root second.
     */
    public EmptyStateBinding(@NonNull Button button, @NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.button = button;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        int id = R.id.empty_button;
        // The lookup stops at the first missing view, so once one fails the later IDs are never
        // searched.
        Button button = (Button) ViewFinder.findChildView(R.id.empty_button, rootView);
        if (button != null) {
            id = R.id.empty_subtitle;
            if (((TextView) ViewFinder.findChildView(R.id.empty_subtitle, rootView)) != null) {
                id = R.id.empty_title;
                if (((TextView) ViewFinder.findChildView(R.id.empty_title, rootView)) != null) {
                    id = R.id.illus;
                    if (((ImageView) ViewFinder.findChildView(R.id.illus, rootView)) != null) {
                        return new EmptyStateBinding(button, (ConstraintLayout) rootView);
                    }
                }
            }
        }
        // getResourceName turns the numeric id back into its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Binds an empty-list layout by looking up four child IDs under a given root and keeping only the
 * FloatingActionButton. The arrow, illus and titleEmptyContact views must be present but are not
 * stored, and a missing one aborts with an exception naming its resource.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.valribex.android.R;

public final class EmptyItemAddBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ConstraintLayout rootLayout;

    public EmptyItemAddBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FloatingActionButton fab) {
        this.rootLayout = rootLayout;
        this.fab = fab;
    }

    @NonNull
    public static EmptyItemAddBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a check fails it still names the view that was
        // not found.
        int id = R.id.arrow;
        if (((ImageView) views.ViewFinder.findChildViewById(R.id.arrow, rootView)) != null) {
            id = R.id.empty_item_add;
            FloatingActionButton fab = (FloatingActionButton) views.ViewFinder.findChildViewById(R.id.empty_item_add, rootView);
            if (fab != null) {
                id = R.id.illus;
                if (((ImageView) views.ViewFinder.findChildViewById(R.id.illus, rootView)) != null) {
                    id = R.id.titleEmptyContact;
                    if (((TextView) views.ViewFinder.findChildViewById(R.id.titleEmptyContact, rootView)) != null) {
                        // The root is cast to ConstraintLayout, so a root of another type fails
                        // with ClassCastException even when every child was found.
                        return new EmptyItemAddBinding((ConstraintLayout) rootView, fab);
                    }
                }
            }
        }
        // Example: if arrow and fab are found but illus is null, id stays at R.id.illus and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

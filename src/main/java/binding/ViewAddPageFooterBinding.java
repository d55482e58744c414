/*
 * Inflates the pages editor's footer layout, adds it to a parent only on request, and keeps its
 * root, the dummy_height view and the add_page_desc text as final fields; getRoot hands back the
 * same ConstraintLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * The pages editor's last row (view_add_page_footer): a double page's room with its price.
 */
public final class ViewAddPageFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View dummyHeight;
    @NonNull
    public final TextView addPageDesc;

    private ViewAddPageFooterBinding(@NonNull ConstraintLayout root, @NonNull View dummyHeight,
            @NonNull TextView addPageDesc) {
        this.root = root;
        this.dummyHeight = dummyHeight;
        this.addPageDesc = addPageDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewAddPageFooterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
        // view is added below only when attach is true and a parent exists.
        View root = inflater.inflate(R.layout.view_add_page_footer, parent, false);
        if (attach && parent != null) {
            parent.addView(root);
        }
        View[] views = ViewFinder.requireAll(root, R.id.dummy_height, R.id.add_page_desc);
        // views is read in the order the ids are listed above; the casts throw if the layout's
        // root or add_page_desc has another type.
        return new ViewAddPageFooterBinding((ConstraintLayout) root, views[0], (TextView) views[1]);
    }
}

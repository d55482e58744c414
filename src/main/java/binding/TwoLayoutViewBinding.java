/*
 * Inflates two_layout_view and binds five of its children: an image view, two LayoutView sides and
 * a TextView for each side. inflate does the inflation, the optional attachment and the lookup in
 * one step, fetching all IDs through a single ViewFinder.requireAll call.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import io.valribex.android.app.iguane.views.LayoutView;
import views.ViewFinder;

public final class TwoLayoutViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LayoutView leftLayoutView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LayoutView rightLayoutView;

    @NonNull
    public final TextView secondTextView;

    public TwoLayoutViewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageView, @NonNull LayoutView leftLayoutView,
            @NonNull TextView textView, @NonNull LayoutView rightLayoutView,
            @NonNull TextView secondTextView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.leftLayoutView = leftLayoutView;
        this.textView = textView;
        this.rightLayoutView = rightLayoutView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** two_layout_view: the delete button, then each side with its name. */
    @NonNull
    public static TwoLayoutViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false makes the call return the layout root itself.
        // Attaching is done separately, and is skipped when parent is null even if attach is true.
        View root = inflater.inflate(R.layout.two_layout_view, parent, false);
        if (attach && parent != null) {
            parent.addView(root);
        }
        // The casts below rely on the returned array following the order of the IDs given:
        // delete_page at 0, first_page at 1, and so on up to second_page_name at 4. Reordering the
        // IDs without reordering the casts breaks them.
        View[] views = ViewFinder.requireAll(root, R.id.delete_page, R.id.first_page, R.id.first_page_name,
                R.id.second_page, R.id.second_page_name);
        return new TwoLayoutViewBinding((ConstraintLayout) root, (ImageView) views[0], (LayoutView) views[1],
                (TextView) views[2], (LayoutView) views[3], (TextView) views[4]);
    }
}

/*
 * Inflates the first row of the pages editor and wraps its root together with the themes button
 * found inside it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * The pages editor's first row (row_first_page): the gazette's themes button.
 */
public final class RowFirstPageBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button gazetteThemesButton;

    private RowFirstPageBinding(@NonNull View rootView, @NonNull Button gazetteThemesButton) {
        this.rootView = rootView;
        this.gazetteThemesButton = gazetteThemesButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RowFirstPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The row is inflated unattached, then added only when attach is true and parent is not
        // null, so a null parent is tolerated here, unlike in the other inflate methods shown.
        View root = inflater.inflate(R.layout.row_first_page, parent, false);
        if (attach && parent != null) {
            parent.addView(root);
        }
        // Takes element 0 of the array ViewFinder.requireAll returns for the single id and casts
        // it to Button; a view of another type throws ClassCastException.
        return new RowFirstPageBinding(root, (Button) ViewFinder.requireAll(root, R.id.gazette_themes_button)[0]);
    }
}

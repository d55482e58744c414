/*
 * Pairs a RecyclerView with a NestedScrollView, returning the scroll view from getRoot; both views
 * are supplied by the caller.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRecyclerBinding2 implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView rootView;

    /**
     * No lookup happens; both references are stored as given.
     */
    public ScrollRecyclerBinding2(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

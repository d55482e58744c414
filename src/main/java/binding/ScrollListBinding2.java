/*
 * Holds a ScrollView root with a button, a RecyclerView and a second ScrollView, and nests a
 * CardBinding for an included card; getRoot returns the outer ScrollView.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListBinding2 implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final CardBinding includedCard;

    @NonNull
    public final ScrollView footerScroll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollView rootView;

    /**
     * rootView and footerScroll are both ScrollView, at the first and last argument positions.
     * Swapping them would make getRoot return the footer.
     */
    public ScrollListBinding2(@NonNull ScrollView rootView, @NonNull Button button,
            @NonNull RecyclerView recyclerView, @NonNull CardBinding includedCard,
            @NonNull ScrollView footerScroll) {
        this.rootView = rootView;
        this.button = button;
        this.includedCard = includedCard;
        this.footerScroll = footerScroll;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

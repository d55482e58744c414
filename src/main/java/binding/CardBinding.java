/*
 * Wraps a MaterialCardView that the caller has already built so it can be handled as a view
 * binding; getRoot returns that same card.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    public CardBinding(@NonNull MaterialCardView cardView) {
        this.rootView = cardView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

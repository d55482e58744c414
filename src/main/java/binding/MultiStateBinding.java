/*
 * Exposes a button, two text views and a second MultiStateView under a MultiStateView root.
 * getRoot returns the first state view, never the second one.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kennyc.view.MultiStateView;

public final class MultiStateBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final MultiStateView secondStateView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final TextView textView;

    /**
     * stateView and secondStateView share a type, as do textView and secondTextView. Only the
     * argument positions decide which state view becomes the root.
     */
    public MultiStateBinding(@NonNull MultiStateView stateView,
            @NonNull TextView textView, @NonNull Button button,
            @NonNull MultiStateView secondStateView, @NonNull TextView secondTextView) {
        this.stateView = stateView;
        this.textView = textView;
        this.button = button;
        this.secondStateView = secondStateView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return stateView;
    }
}

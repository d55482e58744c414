/*
 * Groups a radio group, a button, a RecyclerView, a text view, a second MultiStateView and a
 * nested PickerBinding under a MultiStateView root that getRoot returns. Everything is passed in
 * ready-made, including the nested binding.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;

public final class RadioListBinding implements ViewBinding {
    @NonNull
    public final Button button;

    /**
     * This field holds another binding object, not a single view.
     */
    @NonNull
    public final PickerBinding includedView;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MultiStateView secondStateView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final MultiStateView stateView;

    /**
     * stateView, passed first, becomes the root; secondStateView, passed last, is kept only as a
     * field.
     */
    public RadioListBinding(@NonNull MultiStateView stateView,
            @NonNull RadioGroup radioGroup, @NonNull Button button,
            @NonNull RecyclerView recyclerView, @NonNull PickerBinding includedView,
            @NonNull TextView textView, @NonNull MultiStateView secondStateView) {
        this.stateView = stateView;
        this.radioGroup = radioGroup;
        this.button = button;
        this.recyclerView = recyclerView;
        this.includedView = includedView;
        this.textView = textView;
        this.secondStateView = secondStateView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return stateView;
    }
}

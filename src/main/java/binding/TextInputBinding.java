/*
 * Holds a Material TextInputLayout and a TextInputEditText under a LinearLayout root, which
 * getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The input layout and the edit text are kept as two separate references from the caller. This
     * class does not check that the edit text belongs to that layout.
     */
    public TextInputBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputEditText) {
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

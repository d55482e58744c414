/*
 * Carries a button, a plain EditText and a ControlledTextInputLayout from one layout, with the
 * ConstraintLayout root returned by getRoot.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.valribex.android.app.widgets.ControlledTextInputLayout;

public final class EditTextInputBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ControlledTextInputLayout controlledInputLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The Button and EditText parameters are plain widget types, so any instance compiles here.
     * The caller decides which views from the layout fill each slot, and nothing ties the EditText
     * to the ControlledTextInputLayout.
     */
    public EditTextInputBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button button, @NonNull EditText editText,
            @NonNull ControlledTextInputLayout controlledInputLayout) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.editText = editText;
        this.controlledInputLayout = controlledInputLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

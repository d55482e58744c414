/*
 * Groups a check box and its text label with the ConstraintLayout that holds them, and returns
 * that layout as the binding root.
 */
package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckBoxBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Views are stored exactly as passed; the constructor does not check that the check box and
     * label sit inside the root.
     */
    public CheckBoxBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull CheckBox checkBox, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

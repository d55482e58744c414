/*
 * Bundles a dialog's title and its confirm and cancel buttons with their enclosing
 * ConstraintLayout, which getRoot returns as the view to place on screen.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments run root, title, confirm, cancel. Swapping the two Button arguments would
     * still compile but would attach each action to the wrong button.
     */
    public DialogButtonsBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText, @NonNull Button confirmButton,
            @NonNull Button cancelButton) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

package binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RadioButtonBinding implements f5.a_2 {
    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds only the radio button and its root; getRoot returns rootLayout, never the radio
     * button.
     */
    public RadioButtonBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RadioButton radioButton) {
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Collects nine views passed in by the caller: a title, three buttons, a RecyclerView, a
 * PhotosPickerBottomView, a LinearLayout and an inner ConstraintLayout, all under a
 * ConstraintLayout root that getRoot returns. This class only stores them so other code can reach
 * them through fields.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.valribex.android.app.ui.PhotosPickerBottomView;

public final class PhotosPickerBinding2 implements ViewBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final PhotosPickerBottomView photosPickerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * There are two ConstraintLayout parameters, rootLayout first and contentLayout fourth; only
     * the first one becomes the root.
     */
    public PhotosPickerBinding2(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout linearLayout, @NonNull TextView titleText,
            @NonNull ConstraintLayout contentLayout, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull RecyclerView recyclerView,
            @NonNull PhotosPickerBottomView photosPickerView, @NonNull Button thirdButton) {
        this.rootLayout = rootLayout;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        // firstButton, secondButton and thirdButton are all Button, at argument positions five,
        // six and nine. A misordered call compiles and swaps which field points at which button.
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
        this.photosPickerView = photosPickerView;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.valribex.android.app.iguane.views.LayoutView;

public final class TwoLayoutViewBinding implements f5.a_2 {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LayoutView leftLayoutView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LayoutView rightLayoutView;

    @NonNull
    public final TextView secondTextView;

    /**
     * The left and right LayoutViews share a type, as do textView and secondTextView. They
     * alternate in this parameter list, so position alone tells them apart.
     */
    public TwoLayoutViewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageView, @NonNull LayoutView leftLayoutView,
            @NonNull TextView textView, @NonNull LayoutView rightLayoutView,
            @NonNull TextView secondTextView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.leftLayoutView = leftLayoutView;
        this.textView = textView;
        this.rightLayoutView = rightLayoutView;
        this.secondTextView = secondTextView;
    }

    /**
     * None of the child views is returned as the root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

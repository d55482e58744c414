/*
 * Holds fourteen views passed in by the caller, rooted at a NestedScrollView that getRoot returns.
 * They include a MultiStateView, an inner ConstraintLayout, a Flow helper, a ProductView, a
 * RecyclerView, three buttons, four text views and an image view. Nothing is looked up here.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.ui.views.product.ProductView;

public final class ProductDetailBinding implements ViewBinding {
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView creditsText;

    @NonNull
    public final Flow flow;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ProductView productView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * This ConstraintLayout is one of the inner views; getRoot returns scrollView, not this field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Although stateView is a MultiStateView, it is stored only as a field; the root is the scroll
     * view passed first.
     */
    @NonNull
    public final MultiStateView stateView;

    /**
     * Fourteen parameters arrive in an order unrelated to the fields. Three Button and four
     * TextView arguments share types, so a slip in position compiles and silently rewires fields;
     * match each argument to its parameter name.
     */
    public ProductDetailBinding(@NonNull NestedScrollView scrollView,
            @NonNull Button primaryButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull RecyclerView recyclerView,
            @NonNull TextView priceText, @NonNull TextView creditsText,
            @NonNull MultiStateView stateView, @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView coverImage, @NonNull Flow flow,
            @NonNull ProductView productView, @NonNull Button firstButton,
            @NonNull Button secondButton) {
        this.scrollView = scrollView;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.priceText = priceText;
        this.creditsText = creditsText;
        this.stateView = stateView;
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.flow = flow;
        this.productView = productView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return scrollView;
    }
}

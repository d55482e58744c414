/*
 * Binds a MaterialCardView root by finding eight children under it, keeping each one in a field,
 * and returning the card itself from getRoot. bind walks the IDs in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. A binding is therefore built only when
 * every one of the eight views is present.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import io.valribex.android.R;

public final class PlanCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final TextView catchphraseText;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView creditsText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final TextView priceText;

    /**
     * This is the child found under the container ID; getRoot returns cardView instead.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The argument order differs from the field order. It runs card, catchphrase, container,
     * cover, credits, original price, price, subtitle, title, which matches the order in which
     * bind looks them up.
     */
    public PlanCardBinding(@NonNull MaterialCardView cardView,
            @NonNull TextView catchphraseText, @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageView, @NonNull TextView creditsText,
            @NonNull TextView originalPriceText, @NonNull TextView priceText,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.cardView = cardView;
        this.catchphraseText = catchphraseText;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.creditsText = creditsText;
        this.originalPriceText = originalPriceText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static PlanCardBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the code after the nested checks
        // can report which view was absent.
        int id = R.id.catchphrase;
        TextView catchphraseText = (TextView) views.ViewFinder.findChildView(R.id.catchphrase, rootView);
        if (catchphraseText != null) {
            id = R.id.container;
            // Each lookup is nested inside the previous success, so the search stops at the first
            // missing view. For example, a null plan_credits leaves id at R.id.plan_credits and
            // skips price, subtitle and title.
            ConstraintLayout rootLayout = (ConstraintLayout) views.ViewFinder.findChildView(R.id.container, rootView);
            if (rootLayout != null) {
                id = R.id.plan_cover;
                ImageView imageView = (ImageView) views.ViewFinder.findChildView(R.id.plan_cover, rootView);
                if (imageView != null) {
                    id = R.id.plan_credits;
                    TextView creditsText = (TextView) views.ViewFinder.findChildView(R.id.plan_credits, rootView);
                    if (creditsText != null) {
                        id = R.id.plan_original_price;
                        TextView originalPriceText = (TextView) views.ViewFinder.findChildView(R.id.plan_original_price, rootView);
                        if (originalPriceText != null) {
                            id = R.id.plan_price;
                            TextView priceText = (TextView) views.ViewFinder.findChildView(R.id.plan_price, rootView);
                            if (priceText != null) {
                                id = R.id.plan_subtitle;
                                TextView subtitleText = (TextView) views.ViewFinder.findChildView(R.id.plan_subtitle, rootView);
                                if (subtitleText != null) {
                                    id = R.id.plan_title;
                                    TextView titleText = (TextView) views.ViewFinder.findChildView(R.id.plan_title, rootView);
                                    if (titleText != null) {
                                        // The root is cast to MaterialCardView, so a root of
                                        // another type throws ClassCastException even when all
                                        // eight children exist.
                                        return new PlanCardBinding((MaterialCardView) rootView, catchphraseText, rootLayout, imageView, creditsText, originalPriceText, priceText, subtitleText, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null; the resource name of that ID goes
        // into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardView;
    }
}

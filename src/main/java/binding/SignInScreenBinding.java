/*
 * Binds an already inflated sign-in screen: a ConstraintLayout root holding a buttons container, a
 * title, three plain buttons, a Google SignInButton and a ViewPager2. bind looks the seven
 * children up by ID in a fixed order and passes them to the constructor. The first child that is
 * absent stops the build with a NullPointerException naming its resource. getRoot returns the root
 * for the host to display.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.SignInButton;

import io.valribex.android.R;
import views.ViewFinder;

public final class SignInScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final SignInButton signInButton;

    @NonNull
    public final ViewPager2 pager;

    /**
     * The tertiary button is the last argument, after the pager, although its field sits with the
     * other buttons. The three Button parameters can be swapped without a compile error.
     */
    public SignInScreenBinding(@NonNull ConstraintLayout rootView,
                               @NonNull LinearLayout buttonsContainer,
                               @NonNull TextView titleView,
                               @NonNull Button primaryButton,
                               @NonNull Button secondaryButton,
                               @NonNull SignInButton signInButton,
                               @NonNull ViewPager2 pager,
                               @NonNull Button tertiaryButton
    ) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.titleView = titleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.signInButton = signInButton;
        this.pager = pager;
        this.tertiaryButton = tertiaryButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInScreenBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and leaves id holding the ID whose
        // lookup failed. The lines after the block turn that ID into the error message.
        missingId: {
            id = R.id.buttons_container;
            LinearLayout buttonsContainer = ViewFinder.findChildViewById(id, rootView);
            if (buttonsContainer == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewFinder.findChildViewById(id, rootView);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.primary_button;
            Button primaryButton = ViewFinder.findChildViewById(id, rootView);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.secondary_button;
            Button secondaryButton = ViewFinder.findChildViewById(id, rootView);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.sign_in_button;
            SignInButton signInButton = ViewFinder.findChildViewById(id, rootView);
            if (signInButton == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewFinder.findChildViewById(id, rootView);
            if (pager == null) {
                break missingId;
            }
            id = R.id.tertiary_button;
            Button tertiaryButton = ViewFinder.findChildViewById(id, rootView);
            if (tertiaryButton == null) {
                break missingId;
            }
            // The cast to ConstraintLayout runs only after all seven lookups succeed, so a missing
            // child is reported before a wrong root type.
            return new SignInScreenBinding((ConstraintLayout) rootView, buttonsContainer, titleView,
                    primaryButton, secondaryButton, signInButton, pager, tertiaryButton);
        }
        // Example: if the pager is absent, the first five checks pass and id is R.id.pager. The
        // exception text is then the fixed prefix followed by that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * An androidx lifecycle Observer that sends each changed value to one of three static handlers,
 * chosen by the kind fixed at construction. Kind 0 passes the value as a country picker event to
 * the country picker fragment target. Kind 1 passes it as a contingency event to the header view
 * target. Any other kind hands the value and the target, as a function, to the challenge fragment.
 */
package app.observers;

import androidx.lifecycle.Observer;

import com.paypal.pyplcheckout.common.events.model.ContingencyEventsModel;
import com.paypal.pyplcheckout.ui.feature.address.view.fragment.PYPLCountryPickerFragment;
import com.paypal.pyplcheckout.ui.feature.address.viewmodel.CountryPickerEvent;
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCompoundHeaderView;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;

import kotlin.jvm.functions.Function1;

public final class ChangeDispatcher implements Observer {
    public final int kind;
    /**
     * The target must have the type the chosen branch casts to, or onChanged throws
     * ClassCastException.
     */
    public final Object target;

    public ChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                PYPLCountryPickerFragment.x(
                        (PYPLCountryPickerFragment) target, (CountryPickerEvent) value);
                break;
            }
            case 1: {
                PayPalCompoundHeaderView.c(
                        (PayPalCompoundHeaderView) target, (ContingencyEventsModel) value);
                break;
            }
            default: {
                // Unlike the other branches, the value comes first here and the target second.
                ChallengeFragment.A((Object) value, (Function1) target);
                break;
            }
        }
    }
}

/*
 * Handles a dialog button click; onClick only reads the OrderDetailsFragment companion object and
 * ignores both the dialog and the button index.
 */
package app.history.ui;

import android.content.DialogInterface;

import io.valribex.android.app.history.OrderDetailsFragment;

public final class OrderCancelClickListener implements DialogInterface.OnClickListener {
    public OrderCancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderDetailsFragment.Companion companion = OrderDetailsFragment.Companion;
    }
}

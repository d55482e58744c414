/*
 * Handles a dialog button click; onClick only reads the CardOrderFragment companion object and
 * ignores both the dialog and the button index.
 */
package app.history.ui;

import android.content.DialogInterface;

import io.valribex.android.app.history.CardOrderFragment;

public final class OrderDeleteClickListener implements DialogInterface.OnClickListener {
    public OrderDeleteClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        CardOrderFragment.Companion companion = CardOrderFragment.Companion;
    }
}

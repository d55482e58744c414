package app.dialogs;

import android.content.DialogInterface;

/**
 * Dialog click listener whose onClick takes no action, whatever dialog or button index arrives.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment.Companion companion = ProfileFragment.Companion;
    }
}

/*
 * Dialog click listener that dismisses the dialog on any click, whichever button index is passed.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        dialogInterface.dismiss();
    }
}

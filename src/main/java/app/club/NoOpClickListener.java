/*
 * Dialog click listener whose onClick does nothing, whatever button was pressed.
 */
package app.club;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}

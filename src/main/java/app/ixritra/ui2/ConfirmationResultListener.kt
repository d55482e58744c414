/*
 * Handles a fragment result: a true confirmation flag is saved in state, then creation continues.
 */
package app.ixritra.ui2

import android.os.Bundle

class ConfirmationResultListener(private val fragment: IxritraPagesFragment) :
    (String, Bundle) -> Unit
{
    override fun invoke(key: String, args: Bundle) {
        if (args.getBoolean("confirmation:result:arg", false)) {
            fragment.ixritraViewModel.savedState["is:confirmed"] = true
            fragment.continueCreation()
        }
    }
}

package app.ixritra.ui

import android.view.View
import app.address.AddressFormOwner

/**
 * type 0 expects a IxritraPagesAdapter target; any other type expects an AddressFormOwner. A
 * mismatched target fails on the cast.
 */
class ActionClickListener(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as IxritraPagesAdapter).pageListener.onActionClicked()
            else -> (target as AddressFormOwner).autocompleteLauncher.launch(null, null)
        }
    }
}

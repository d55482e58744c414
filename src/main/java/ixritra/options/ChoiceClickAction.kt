/*
 * Binds one option to its choice adapter's callback, forwarding each tapped choice together with
 * that option to OptionAdapter.onOptionClick.
 */
package ixritra.options

import io.valribex.android.app.ixritra.options.model.ChoiceViewItem
import io.valribex.android.app.ixritra.options.model.OptionViewItem

class ChoiceClickAction(
    private val adapter: OptionAdapter,
    private val option: OptionViewItem,
) : Function1<ChoiceViewItem, Unit> {

    override fun invoke(choice: ChoiceViewItem) {
        adapter.onOptionClick(option, choice)
    }
}

/*
 * Turns a picked stamp into a fragment result: the default stamp sends operation 1 with no URL,
 * and a custom stamp sends operation 2 with its URL.
 */
package app.creation.editor

class StampClickHandler(val fragment: StampSelectionFragment) : Function1<StampSelectionFragment.StampItem, Unit> {

    override fun invoke(item: StampSelectionFragment.StampItem) {
        when (item) {
            is StampSelectionFragment.StampItem.DefaultStamp -> fragment.apply {
                publishResult(1, null)
            }
            is StampSelectionFragment.StampItem.CustomStamp -> fragment.apply {
                publishResult(2, item.url)
            }
        }
    }
}

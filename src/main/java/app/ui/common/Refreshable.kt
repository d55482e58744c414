package app.ui.common

/**
 * A wizard page as its pager sees it: whether back is held on it, and whether it may go on.
 */
interface Refreshable {

    fun disabled(): Boolean

    fun isAvailable(): Boolean
}

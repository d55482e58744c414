/*
 * Accepts any Group and does nothing with it.
 */
package app.contacts

import io.valribex.android.app.data.model.Group

object NoOpGroupHandler : (Group) -> Unit {
    override fun invoke(ignored: Group) {
    }
}

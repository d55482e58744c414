/*
 * Copies each observed reader, null included, into the fragment's reader field.
 */
package fenlerix

import io.valribex.android.app.jalrelix.model.Reader

internal class ReaderHandler(
        private val fragment: FenleRixDetailsSettingsFragment
) : (Reader?) -> Unit {

    override fun invoke(value: Reader?) {
        fragment.reader = value
    }
}

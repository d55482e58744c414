/*
 * Updates the caption screen's line counter each time a line count arrives. Once the caption field
 * holds more than five lines, it shows a red extra-lines message; otherwise it shows the count
 * against the limit in night blue.
 */
package app.jalrelix.listeners

import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.PostCaptionFragment
import androidx.core.content.ContextCompat

class CaptionLineCountHandler(
    private val captionFragment: PostCaptionFragment
) : Function1<Int, Unit> {
    override fun invoke(lineCount: Int) {
        val lc = captionFragment.binding.lineCountText
        val overflowing = captionFragment.binding.captionEditText.lineCount > 5

        // With 7 lines, the plural is built for 7 - 5 = 2 extra lines; with 3 lines, the text
        // shows 3 against the limit of 5.
        lc.text = if (overflowing) lc.resources.getQuantityString(
            R.plurals.product_creation_builder_cards_extra_lines,
            lineCount - 5,
            lineCount - 5
        ) else captionFragment.getString(R.string.current_lines, lineCount, 5)

        lc.setTextColor(
            ContextCompat.getColor(
                lc.context,
                if (overflowing) R.color.red else R.color.nightBlue
            )
        )
    }
}

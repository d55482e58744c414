/*
 * Expands or collapses one question row's answer when the row is clicked, then styles the row to
 * match: the chevron turns and the question text changes color.
 */
package app.adapters

import android.view.View
import io.valribex.android.R
import androidx.core.content.ContextCompat

class AnswerToggleListener(
    private val holder: QuestionAdapter.QuestionHolder,
    private val itemView: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        val questionHolder = holder
        val anchor = itemView
        val group = questionHolder.binding.answerGroup
        val binding = questionHolder.binding
        val currentGroup = binding.answerGroup
        // group and currentGroup are the same view, so any state other than VISIBLE, including
        // INVISIBLE, becomes VISIBLE.
        group.visibility = if (currentGroup.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        // This is read back after the flip, so the styling below follows the new state.
        val expanded = binding.answerGroup.visibility == View.VISIBLE
        val questionView = binding.subtitleView
        val chevron = binding.imageView
        if (expanded) {
            chevron.rotation = 90.0f
            val context = anchor.context
            questionView.setTextColor(ContextCompat.getColor(context, R.color.blue))
        } else {
            chevron.rotation = 0.0f
            val context = anchor.context
            questionView.setTextColor(ContextCompat.getColor(context, R.color.nightBlue))
        }
    }
}

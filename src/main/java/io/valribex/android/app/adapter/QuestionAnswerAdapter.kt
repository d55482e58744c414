/*
 * Shows a fixed list of seven question-and-answer pairs read from string resources; tapping a row
 * expands or collapses its answer. The list is built once from the Context when the adapter is
 * created and is never changed, so getItemCount stays at seven. Each bind resets the row to its
 * collapsed look. The click handler then toggles the answer group, the chevron rotation and the
 * question color together.
 */
package io.valribex.android.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.data.model.QuestionAnswer
import io.valribex.android.app.utils.isVisible

/**
 * QuestionAnswerAdapter contains all questions with answers
 */
class QuestionAnswerAdapter(context: Context) :
    RecyclerView.Adapter<QuestionAnswerAdapter.QuestionAnswerViewHolder>() {
    /**
     * All strings are resolved once, at construction, with the given Context. Any change in the
     * resource values needs a new adapter to show up.
     */
    private val data: ArrayList<QuestionAnswer> = arrayListOf(
        QuestionAnswer(
            context.getString(R.string.question_1),
            context.getString(R.string.answer_1)
        ),
        QuestionAnswer(
            context.getString(R.string.question_2),
            context.getString(R.string.answer_2)
        ),
        QuestionAnswer(
            context.getString(R.string.question_3),
            context.getString(R.string.answer_3)
        ),
        QuestionAnswer(
            context.getString(R.string.question_4),
            context.getString(R.string.answer_4)
        ),
        QuestionAnswer(
            context.getString(R.string.question_5),
            context.getString(R.string.answer_5)
        ),
        QuestionAnswer(
            context.getString(R.string.question_6),
            context.getString(R.string.answer_6)
        ),
        QuestionAnswer(
            context.getString(R.string.question_7),
            context.getString(R.string.answer_7)
        )
    )

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionAnswerViewHolder =
        QuestionAnswerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_question_answer, parent, false
            )
        )


    override fun onBindViewHolder(holder: QuestionAnswerViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class QuestionAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Bind single instance of question-answer
         */
        fun bind(questionAnswer: QuestionAnswer) = itemView.apply {
            findViewById<TextView>(R.id.question).text = questionAnswer.question
            findViewById<TextView>(R.id.answer).text = questionAnswer.answer
            // The row is reset to collapsed on every bind because row views are recycled. Without
            // this, a reused view could show the previous item's open answer and rotated chevron.
            findViewById<Group>(R.id.answer_group).isVisible = false
            findViewById<ImageView>(R.id.chevron).rotation = 0f
            findViewById<TextView>(R.id.question)
                .setTextColor(ContextCompat.getColor(context, R.color.nightBlue))
            setOnClickListener {
                val answerGroup = findViewById<Group>(R.id.answer_group)
                // Visibility is flipped first and then read back, so the branch below styles the
                // row for its new state. Expanded turns the chevron to 90 degrees and colors the
                // question blue. Collapsed goes back to 0 degrees and nightBlue, matching the look
                // set in bind.
                answerGroup.isVisible = !answerGroup.isVisible
                if (findViewById<Group>(R.id.answer_group).isVisible) {
                    findViewById<ImageView>(R.id.chevron).rotation = 90f
                    findViewById<TextView>(R.id.question)
                        .setTextColor(ContextCompat.getColor(context, R.color.blue))
                } else {
                    findViewById<ImageView>(R.id.chevron).rotation = 0f
                    findViewById<TextView>(R.id.question)
                        .setTextColor(ContextCompat.getColor(context, R.color.nightBlue))
                }
            }
        }
    }
}

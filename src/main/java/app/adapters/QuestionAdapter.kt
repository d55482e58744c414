/*
 * Lists question and answer pairs as expandable rows. onCreateViewHolder inflates
 * list_item_question_answer, requires six child views and keeps four of them in a
 * GroupedInfoBinding with the root. bind puts the texts in place and attaches an
 * AnswerToggleListener that shows or hides the answer group on click.
 */
package app.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import views.ViewLookup as ChildViews
import binding.GroupedInfoBinding
import android.view.LayoutInflater
import io.valribex.android.R
import io.valribex.android.app.data.model.QuestionAnswer

class QuestionAdapter(data: ArrayList<QuestionAnswer>) : RecyclerView.Adapter<QuestionAdapter.QuestionHolder>() {

    /**
     * The same ArrayList is kept behind a read-only type, so changes made to it from outside are
     * what getItemCount and onBindViewHolder read.
     */
    val data: List<QuestionAnswer> = data

    override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
        val questionAnswer = data[position]
        holder.bind(questionAnswer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_question_answer, parent, false)
        // missingId tracks the view currently sought, so the error names the first one that is
        // absent.
        var missingId = R.id.answer
        val answer = ChildViews.findById(R.id.answer, view) as TextView?
        if (answer != null) {
            missingId = R.id.answer_group
            val answerGroup = ChildViews.findById(R.id.answer_group, view) as Group?
            if (answerGroup != null) {
                missingId = R.id.chevron
                val chevron = ChildViews.findById(R.id.chevron, view) as ImageView?
                if (chevron != null) {
                    missingId = R.id.indicator
                    // indicator and separator_title_help are only checked for presence and are not
                    // stored in the binding.
                    if (ChildViews.findById(R.id.indicator, view) != null) {
                        missingId = R.id.question
                        val question = ChildViews.findById(R.id.question, view) as TextView?
                        if (question != null) {
                            missingId = R.id.separator_title_help
                            if (ChildViews.findById(R.id.separator_title_help, view) != null) {
                                val root = view as ConstraintLayout
                                val binding = GroupedInfoBinding(root, answer, answerGroup, chevron, question)
                                return QuestionHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class QuestionHolder(val binding: GroupedInfoBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(questionAnswer: QuestionAnswer) {
            itemView.apply {
                // The question goes into subtitleView, which AnswerToggleListener also recolors.
                binding.subtitleView.text = questionAnswer.question
                binding.answer.text = questionAnswer.answer
                // Inside apply, this is the itemView, whose context the toggle uses to resolve
                // colors.
                setOnClickListener(AnswerToggleListener(this@QuestionHolder, this))
            }
        }
    }
}

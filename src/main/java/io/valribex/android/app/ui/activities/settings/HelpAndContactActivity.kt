/*
 * Shows a fixed help page: seven question and answer pairs loaded from string resources, plus a
 * button that opens the feedback screen. The binding is built on first access in onCreate. It
 * checks for the contact button, the question list and the help subtitle in that order, and throws
 * with the resource name of the first one it cannot find.
 */
package io.valribex.android.app.ui.activities.settings

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import io.valribex.android.R
import io.valribex.android.app.data.model.QuestionAnswer
import app.adapters.QuestionAdapter
import kotlin.LazyThreadSafetyMode
import binding.ScrollButtonListBinding
import io.valribex.android.app.ui.activities.common.BaseActivity

class HelpAndContactActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_help_and_contact, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.buttonContactUs
        val button = ViewFinder.findChildView(R.id.buttonContactUs, view) as Button?
        if (button != null) {
            missingId = R.id.recycler_questions
            val recyclerView = ViewFinder.findChildView(R.id.recycler_questions, view) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.subtitleHelp
                // The subtitle is only checked for presence. It is not passed to the binding, so
                // the rest of the activity cannot reach it through the binding.
                if ((ViewFinder.findChildView(R.id.subtitleHelp, view) as TextView?) != null) {
                    return@lazy ScrollButtonListBinding(view as NestedScrollView, button, recyclerView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Strings are resolved here at creation time. The order of this list is the order
        // QuestionAdapter receives.
        val questionsAndAnswers = arrayListOf(
            QuestionAnswer(getString(R.string.question_1),getString(R.string.answer_1)),
            QuestionAnswer(getString(R.string.question_2),getString(R.string.answer_2)),
            QuestionAnswer(getString(R.string.question_3),getString(R.string.answer_3)),
            QuestionAnswer(getString(R.string.question_4),getString(R.string.answer_4)),
            QuestionAnswer(getString(R.string.question_5),getString(R.string.answer_5)),
            QuestionAnswer(getString(R.string.question_6),getString(R.string.answer_6)),
            QuestionAnswer(getString(R.string.question_7),getString(R.string.answer_7))
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = QuestionAdapter(questionsAndAnswers)
        // The root of this layout is a NestedScrollView. Turning off the list's own nested
        // scrolling lets the outer view scroll the questions and the button as one page.
        binding.recyclerView.isNestedScrollingEnabled = false

        binding.button.setOnClickListener {
            // Opens FeedbacksActivity on top of this screen. This screen stays in the task and
            // shows again when the feedback screen finishes.
            Intent(this, FeedbacksActivity::class.java).also {
                startActivity(it)
            }
        }

    }
}

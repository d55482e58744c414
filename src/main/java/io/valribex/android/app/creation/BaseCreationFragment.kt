/*
 * Base class for the pages of the card creation flow. Each page shares the activity-scoped
 * CreateCardViewModel and hands navigation and photo-picker requests to the host activity. It also
 * logs lifecycle events to CrashHandler. The host is bound in onAttach, so the forwarding methods
 * only work after attachment. Subclasses implement observeDraft, which is launched in the view
 * lifecycle scope each time the draft changes, so it stops when the view is destroyed.
 */
package io.valribex.android.app.creation

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import io.valribex.android.R
import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.widgets.DragTargetView

import kotlinx.coroutines.launch

abstract class BaseCreationFragment : Fragment(), CreationListener {

    companion object {
        const val SIDE_INDEX_EXTRA = "extra:side:index"

        /**
         * Uses the rutan font and renders text in bold. A credits suffix is appended only when
         * credits is positive, so zero or negative values show the plain label.
         */
        fun setButtonsCredits(button: Button, credits: Int, text: String) {
            button.setTypeface(ResourcesCompat.getFont(button.context, R.font.rutan), Typeface.NORMAL)
            val builder = SpannableStringBuilder()
            builder.append(text)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
            if (credits > 0) {
                // With credits = 3, the result is roughly "text (3 credits)", with the wording
                // taken from the x_credits plural resource.
                val suffix = " ("+button.context.resources.getQuantityString(R.plurals.x_credits, credits, credits)+")"
                builder.append(suffix)
            }
            button.text = builder
        }
    }

    /**
     * Set in onAttach from the host activity. Calling onNext or the photo-picker methods before
     * attachment throws because the property is still uninitialized.
     */
    private lateinit var creationListener: CreationListener
    /**
     * Read lazily, so the fragment must have been created with an arguments bundle. If the key is
     * absent, getInt returns 0.
     */
    val sideIndex: Int by lazy {
        requireArguments().getInt(SIDE_INDEX_EXTRA)
    }

    /**
     * Scoped to the activity, so every creation page sees the same draft and UI state.
     */
    val viewModel: CreateCardViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashHandler.log("${javaClass.canonicalName}: onCreate")
    }

    override fun onResume() {
        super.onResume()
        CrashHandler.log("${javaClass.canonicalName}: onResume")
    }

    override fun onPause() {
        super.onPause()
        CrashHandler.log("${javaClass.canonicalName}: onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CrashHandler.log("${javaClass.canonicalName}: onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashHandler.log("${javaClass.canonicalName}: onDestroy")
    }

    override fun onNext() {
        creationListener.onNext()
    }

    final override fun openPhotoPicker(targetView: DragTargetView) {
        creationListener.openPhotoPicker(targetView)
    }

    final override fun closePhotoPicker() {
        creationListener.closePhotoPicker()
    }

    /**
     * sideIndex must be a valid index into draftPostcard.sides, otherwise the lookup throws.
     */
    protected fun getSide(draftPostcard: Card): CardSide {
        return draftPostcard.sides[sideIndex]
    }

    abstract suspend fun observeDraft(draft: Card)

    /**
     * Fails fast with IllegalArgumentException when the host activity cannot receive creation
     * callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is CreationListener) {
            creationListener = activity as CreationListener
        } else {
            throw IllegalArgumentException(
                "Activity using <* : ${BaseCreationFragment::class.java.simpleName}> must implement ${CreationListener::class.java.simpleName}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each draft emission starts a separate coroutine, so several observeDraft calls can run
        // at once if emissions arrive quickly.
        viewModel.draft.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch { observeDraft(it) }
        }
    }
}

/*
 * Shows a caption editor whose field gets a bundled Lato font, focus, the "arg:caption:text"
 * argument with the cursor at its end, and the soft keyboard. Each text change posts the field's
 * line count to the view model's selectedIdResult, while values observed from selectedId go to
 * CaptionLineCountHandler. Text size tracks the field's width, and menu calls are forwarded to
 * CaptionMenuProvider.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.databinding.FragmentPostCaptionBinding
import app.jalrelix.listeners.CaptionLineCountHandler
import app.jalrelix.listeners.CaptionMenuProvider
import app.jalrelix.viewmodel.SelectedIdViewModel

class PostCaptionFragment : Fragment(R.layout.fragment_post_caption) {
    val binding by viewBinding(FragmentPostCaptionBinding::bind)
    private val viewModel by viewModels<SelectedIdViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = null
        val editText = binding.captionEditText
        // createFromAsset reloads the asset on each view creation and throws if the path is
        // missing.
        val font = Typeface.createFromAsset(editText.resources.assets, "fonts/layouts/lato_regular.ttf")
        editText.typeface = font
        editText.requestFocus()
        // A missing arguments bundle or key becomes an empty caption instead of null.
        val caption = arguments?.getString("arg:caption:text").orEmpty()
        editText.setText(caption)
        // Places the cursor after the last character, e.g. caption "hi" gives index 2.
        editText.setSelection(editText.length())
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // lineCount is 0 until the field has a layout; postValue delivers on the main
                // thread, so rapid edits may coalesce into the latest count.
                val lines = editText.lineCount
                viewModel.selectedIdResult.postValue(lines)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Text size scales with the field's width, so it needs a laid-out view
        if (editText.isLaidOut && !editText.isLayoutRequested) {
            val width = editText.width.toFloat()
            // For example a 460 px wide field gets 13 * 460 / 230 = 26 px text.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 230f)
        } else {
            editText.addOnLayoutChangeListener(TextSizeOnLayoutListener(editText))
        }
        // Shown again once the field is attached, which the first request may precede.
        editText.post { imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT) }
        // Needed for the two options-menu overrides below to be called.
        setHasOptionsMenu(true)
        val lineCountHandler = CaptionLineCountHandler(this)
        // A null value is passed on as 0; the observer stops with the view's lifecycle.
        viewModel.selectedId.observe(viewLifecycleOwner) { lineCountHandler(it ?: 0) }
    }

    private val menuProvider = CaptionMenuProvider(this)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = menuProvider.onCreateMenu(menu, inflater)

    /**
     * Unhandled items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = menuProvider.onMenuItemSelected(item) || super.onOptionsItemSelected(item)

    /**
     * Runs once: it detaches on the first layout change, then applies the same width formula as
     * the laid-out branch.
     */
    private class TextSizeOnLayoutListener(private val text: AppCompatEditText) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)
            val width = text.width.toFloat()
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 230f)
        }
    }
}

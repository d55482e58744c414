/*
 * Lets the user edit the text and styling (font, colour, alignment) of one input while keeping the
 * text within the input's height. onCreate reads the input and any earlier customization from the
 * launching intent, sets up the edit field and shows only the option buttons that offer a real
 * choice. Every style change, including the font-size change made on each keystroke by
 * LineFitFilter, goes through applyCustomization. That method keeps the customization field, the
 * edit field, the layout presenter and the line counter in step. The save menu item refuses
 * overflowing text and returns the final customization as the activity result.
 */
package io.valribex.android.app.iguane.edition

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.creation.editor.AlignmentAdapter
import app.creation.editor.ColorClickListener2
import app.creation.editor.InputWatcher
import app.stamp.FontLoader
import app.stamp.TextLayoutHelper
import androidx.appcompat.app.AlertDialog
import io.valribex.android.app.ui.activities.common.BaseActivity

import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseInput
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.views.TextInputView
import io.valribex.android.databinding.ActivityTextInputBinding

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import kotlin.math.floor
import kotlin.math.roundToInt

class TextInputActivity : BaseActivity() {

    companion object {
        /**
         * Each alignment offered by an input needs an entry here, because buildAlignmentItems
         * looks icons up with getValue, which throws for a missing key.
         */
        @JvmField
        val ALIGNMENT_ICONS: Map<TextInput.IAlignment, Int> = mapOf(
            TextInput.Alignment.LEFT to R.drawable.ic_align_left,
            TextInput.Alignment.CENTER to R.drawable.ic_align_center,
            TextInput.Alignment.RIGHT to R.drawable.ic_align_right,
            TextInput.VAlignment.TOP to R.drawable.ic_valign_top,
            TextInput.VAlignment.CENTER to R.drawable.ic_valign_center,
            TextInput.VAlignment.BOTTOM to R.drawable.ic_valign_bottom,
        )

        // Largest available font size at which the text still fits in the input's height.
        private fun findFittingSize(activity: TextInputActivity, customization: TextInput.Customization): Int? {
            // Tries the font's sizes from largest to smallest and takes the first one whose line
            // height (scaledWidth) times line count fits the input's height. For example, with
            // sizes [18, 14], height 60, 20 per line at 18 and a 4-line layout, 80 exceeds 60, so
            // 14 is tried next. Returns null when even the smallest size does not fit.
            return activity.textInput
                .getFontDescription(customization.font)
                .sizes
                .sortedDescending()
                .firstOrNull { size ->
                    activity.presenter.scaledWidth(size) *
                        activity.presenter.buildLayout(customization.copy(fontSize = size)).lineCount <=
                        activity.textInput.size.height
                }
        }
    }

    /**
     * Throws if the launching intent lacks this extra, so the activity must be started through
     * IntentFactory.
     */
    private val textInput: BaseInput by lazy {
        intent.getParcelableExtra<BaseInput>(IntentFactory.ARG_TEXT_INPUT)!!
    }
    private val initialAlignment: TextInput.Alignment by lazy {
        intent.getSerializableExtra(IntentFactory.ARG_ALIGNMENT) as TextInput.Alignment
    }
    /**
     * Must be assigned before presenter is first read, because the lazy presenter captures the
     * value it finds at that moment.
     */
    lateinit var customization: TextInput.Customization
    /**
     * Built once from the customization current at first access; applyCustomization then reassigns
     * presenter.customization so the layout measures the latest state.
     */
    private val presenter by lazy { TextLayoutHelper(this, textInput, customization) }


    val binding: ActivityTextInputBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTextInputBinding.inflate(layoutInflater)
    }

    /**
     * Created on the first alignment tap, so the list and its selected flags come from the
     * customization at that moment and are submitted only once.
     */
    private val alignmentAdapter by lazy {
        AlignmentAdapter(AlignmentChangeHandler(this)).apply {
            submitList(buildAlignmentItems())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The same extra key carries the customization in from the caller and back out as the
        // result; when it is absent, a default is built from the input and the requested
        // alignment.
        customization = intent.getParcelableExtra<TextInput.Customization>(IntentFactory.ARG_OUT_CUSTOMIZATION)
            ?: TextInput.createCustomization(textInput, initialAlignment)

        binding.textInput.apply {
            setSingleLine(!textInput.isMultiline)
            applyCustomization(customization)
            setText(customization.content)
            // Installed after setText, so the restored content is not passed through the
            // size-fitting filter. Assigning the array replaces any filters the view already had.
            filters = arrayOf<InputFilter>(LineFitFilter())
            requestFocus()

            addTextChangedListener(InputWatcher(this@TextInputActivity))
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.list.setLayoutManager(layoutManager)

        val colors = textInput.colors
        // A button shows only when there is more than one choice. Otherwise its container is made
        // INVISIBLE, which keeps its layout space.
        if (colors.size > 1) {
            binding.colorsButton.setOnClickListener(ColorClickListener2(this, colors))
        } else {
            binding.colorsContainer.visibility = View.INVISIBLE
        }

        if (textInput.fonts.size > 1) {
            binding.fontsButton.setOnClickListener {
                val fonts = textInput.fonts
                // indexOfFirst gives -1 for an unknown font, so the cycle restarts at the first
                // font. The last font wraps back to the first.
                val next = fonts[(fonts.indexOfFirst { it.key == customization.font } + 1) % fonts.size].key
                // With fonts [A, B, C] and C current, the index is 2, and (2 + 1) % 3 = 0 selects
                // A.
                applyCustomization(customization.copy(font = next))
            }
        } else {
            binding.fontsContainer.visibility = View.INVISIBLE
        }

        // Vertical alignments exist only on the TextInput subtype; other BaseInput types count as
        // having none.
        if (textInput.alignments.size > 1
            || ((textInput as? TextInput)?.verticalAlignments ?: emptyList()).size > 1) {
            binding.alignmentsButton.setOnClickListener {
                binding.list.adapter = alignmentAdapter
                binding.listContainer.visibility = View.VISIBLE
            }
        } else {
            binding.alignmentsContainer.visibility = View.INVISIBLE
        }

        // Hide the whole editor bar when none of its sections is shown.
        if (listOf(binding.alignmentsContainer, binding.fontsContainer, binding.colorsContainer)
                .none { it.visibility == View.VISIBLE }) {
            binding.editorContainer.visibility = View.GONE
        }

        // This is the button that closes the alignment list, not the save menu item with the same
        // id name.
        binding.done.setOnClickListener {
            binding.listContainer.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.done -> {
                // Overflowing text opens an error dialog and keeps the activity open with nothing
                // saved.
                if (isOverflowing()) {
                    AlertDialog.Builder(this, 0).apply {
                        setTitle(R.string.generic_error)
                        setMessage(R.string.product_creation_builder_input_text_overflow_try_another_font)
                        setPositiveButton(R.string.ok, null)
                        show()
                    }
                } else if ((!binding.textInput.text.isNullOrBlank() && textInput.isRequired)
                    || !textInput.isRequired) {
                    val content = binding.textInput.text.toString()
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(
                            IntentFactory.ARG_OUT_CUSTOMIZATION,
                            customization.copy(content = content).takeIf { content.isNotBlank() }
                        )
                    })
                    finish()
                }

                // The item counts as handled in all three branches, including the dialog branch
                // and the silently ignored one.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Steps run in this order because updateLineCount reads the presenter, which must already hold
     * the new customization.
     */
    fun applyCustomization(customization: TextInput.Customization) {
        this.customization = customization

        val font = textInput.getFontDescription(customization.font)

        binding.textInput.apply {
            // The line-height factor is the font's lineHeight multiplied by the font's inverse
            // scale, with no extra spacing added.
            setLineSpacing(0f, TextInputView.FontScaling.getInverseScale(font.key) * font.lineHeight.toFloat())
            typeface = FontLoader.loadLayoutFont(resources, font.key)
            // TextView.textSize is set in sp, so a fontSize of 10 becomes 12sp.
            textSize = 1.2f * customization.fontSize
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            setTextColor(Color.parseColor(customization.color))
            gravity = customization.gravity
        }

        presenter.customization = customization

        updateLineCount()
    }

    /**
     * Returns the horizontal items first, then the vertical ones, in one list for the adapter.
     * Each item is flagged if it matches the current customization.
     */
    private fun buildAlignmentItems(): List<AlignmentViewItem> {
        val invalidVerticalAlignments = (textInput as? TextInput)?.verticalAlignments ?: emptyList()

        val horizontals = textInput.alignments.map {
            AlignmentViewItem(
                it.name,
                ALIGNMENT_ICONS.getValue(it),
                it == customization.alignment,
                it
            )
        }

        val verticals = invalidVerticalAlignments.map {
            AlignmentViewItem(
                it.name,
                ALIGNMENT_ICONS.getValue(it),
                it == (customization.vAlignment ?: invalidVerticalAlignments.first()),
                it
            )
        }

        return horizontals + verticals
    }

    /**
     * Line capacity is based on the font's largest size, not the current one. With height 100 and
     * scaledWidth 30, 100 / 30 = 3.33 floors to 3, so a 4-line layout overflows.
     */
    private fun isOverflowing(): Boolean {
        val largestFontSize = presenter.scaledWidth(textInput
            .getFontDescription(customization.font)
            .sizes
            .maxOrNull()!!)

        val maxLines = floor(textInput.size.height / largestFontSize).roundToInt()

        val currentLines = presenter.buildLayout(customization).lineCount

        return currentLines > maxLines
    }

    @SuppressLint("SetTextI18n")
    fun updateLineCount() {
        // Single-line inputs leave the counter as it is.
        if (!textInput.isMultiline) {
            return
        }

        val largestFontSize = presenter.scaledWidth(textInput
            .getFontDescription(customization.font)
            .sizes
            .maxOrNull()!!)

        val currentLines = presenter.buildLayout(customization).lineCount

        val maxLines = floor(textInput.size.height / largestFontSize).roundToInt()

        // This local extension shadows the method's name. Inside it, isOverflowing still refers to
        // the activity's method and measures the layout again.
        fun TextView.updateLineCount() {
            val overflowing = isOverflowing()

            text = if (overflowing) {
                // The quantity and the argument are both the excess, so 5 lines against a limit of
                // 3 shows the plural form for 2.
                resources.getQuantityString(R.plurals.product_creation_builder_cards_extra_lines, currentLines - maxLines, currentLines - maxLines)
            } else {
                getString(R.string.current_lines, currentLines, maxLines)
            }

            setTextColor(
                context.resources
                    .getColor(
                        if (overflowing) R.color.red else R.color.nightBlue,
                        context.theme
                    )
            )
        }

        with(binding.linesCount) {
            updateLineCount()
        }
    }

    /**
     * Never changes the typed text. It only resizes the font for the content the edit would
     * produce, and the edit then goes ahead.
     */
    private inner class LineFitFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // For dest "abc", dstart 1, dend 2 and source "X", this gives "aXc": the text as it
            // will read after the edit.
            val newContent = dest.replaceRange(
                dstart, dend, source.subSequence(start, end).toString()
            ).toString()
            val newCustomization = customization.copy(content = newContent)

            val options = textInput
                .getFontDescription(newCustomization.font)
                .sizes

            // Runs before the edit reaches the view, so the presenter measures the prospective
            // content, not what is on screen.
            val fittingSize = findFittingSize(this@TextInputActivity, newCustomization)

            if (fittingSize == null) {
                applyCustomization(
                    newCustomization.copy(
                        fontSize = options.fold(options.first()) { min, current ->
                            if (min > current) {
                                current
                            } else {
                                min
                            }
                        }
                    )
                )
            } else {
                applyCustomization(newCustomization.copy(fontSize = fittingSize))
            }

            // Returning null tells the view to accept the source as typed.
            return null
        }

    }

    /**
     * Sends the adapter's two alignment callbacks, chosen by argument type, to the activity as
     * customization updates.
     */
    private class AlignmentChangeHandler(
        private val activity: TextInputActivity
    ) : AlignmentAdapter.OnAlignmentChangeBehavior {
        override fun onAlignmentChanged(vAlignment: TextInput.VAlignment) {
            with(activity) {
                applyCustomization(customization.copy(vAlignment = vAlignment))
            }
        }

        @SuppressLint("WrongConstant")
        override fun onAlignmentChanged(alignment: TextInput.Alignment) {
            with(activity) {
                applyCustomization(customization.copy(alignment = alignment))
            }
        }
    }

    /**
     * ARG_OUT_CUSTOMIZATION is read in onCreate and also used to return the result.
     */
    object IntentFactory {
        const val ARG_TEXT_INPUT = "arg:in:textInput"
        const val ARG_OUT_CUSTOMIZATION = "arg:in:out:customization"
        const val ARG_ALIGNMENT = "arg:alignment"

        @JvmStatic
        fun createIntent(
            context: Context,
            textInput: BaseInput,
            customization: TextInput.Customization?,
            alignment: TextInput.Alignment
        ): Intent {
            return Intent(context, TextInputActivity::class.java).apply {
                putExtra(ARG_TEXT_INPUT, textInput)
                // A null customization makes onCreate build a default one.
                putExtra(ARG_OUT_CUSTOMIZATION, customization)
                putExtra(ARG_ALIGNMENT, alignment)
            }
        }
    }
}

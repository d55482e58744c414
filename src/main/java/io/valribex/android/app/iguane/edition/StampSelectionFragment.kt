/*
 * A bottom sheet for choosing a stamp: it shows a title, a three-column grid made of a pick-photo
 * tile followed by the preset stamp images, and a delete button that appears only when a
 * customization was passed in. Callers build it through newInstance, which packs the presets, the
 * current customization and the title into the arguments that the lazy properties read back later.
 * Every choice posts one fragment result under REQUEST_KEY, holding an operation code and an
 * optional URL, and then dismisses the sheet. The listener decodes that bundle with getResult and
 * getCustomization.
 */
package io.valribex.android.app.iguane.edition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Image

class StampSelectionFragment : BottomSheetDialogFragment() {

    companion object {

        /**
         * Private keys for the argument bundle that newInstance writes and the lazy properties
         * read.
         */
        private const val PRESETS_ARG = "presets:arg"
        private const val CUSTOMIZATION_ARG = "customization:arg"
        private const val TITLE_ARG = "title:arg"

        const val REQUEST_KEY = "stamp:selection:key"

        const val PICK_PHOTO_RESULT = 1
        const val CUSTOMIZATION_RESULT = 2

        /**
         * Keys inside the result bundle; only submit writes them, and only getResult and
         * getCustomization read them.
         */
        private const val OPERATION_RESULT = "operation:result"
        private const val URL_RESULT = "url:result"

        fun newInstance(
            presets: List<String>,
            customization: Image.Customization?,
            title: String
        ): StampSelectionFragment {

            // The presets are copied into an ArrayList so that the bundle can hold them as a
            // string list.
            val instance = StampSelectionFragment()
            instance.arguments = bundleOf(
                PRESETS_ARG to ArrayList(presets),
                CUSTOMIZATION_ARG to customization,
                TITLE_ARG to title
            )

            return instance
        }

        /**
         * Bundle.getInt returns 0 when the key is absent, and 0 matches neither PICK_PHOTO_RESULT
         * nor CUSTOMIZATION_RESULT.
         */
        fun getResult(args: Bundle) = args.getInt(OPERATION_RESULT)

        /**
         * A null URL yields null, as the delete button produces; a preset URL is wrapped into a
         * new Image.Customization.
         */
        fun getCustomization(args: Bundle) = args.getString(URL_RESULT)?.let(Image::Customization)
    }

    /**
     * These are read on first use. requireArguments throws if no arguments were set, and the !! on
     * presets and title means the instance must be built through newInstance.
     */
    private val presets by lazy { requireArguments().getStringArrayList(PRESETS_ARG)!! }
    private val customization by lazy { requireArguments().getParcelable<Image.Customization>(CUSTOMIZATION_ARG) }
    private val componentTitle by lazy { requireArguments().getString(TITLE_ARG)!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_stamp_selection, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpTitle()
        setUpDelete()
        setUpList()
    }

    private fun setUpTitle() {
        requireView().findViewById<TextView>(R.id.title).text = componentTitle
    }

    /**
     * A delete tap sends CUSTOMIZATION_RESULT with no URL, so getCustomization returns null for
     * it.
     */
    private fun setUpDelete() {
        requireView().findViewById<View>(R.id.delete).visibility =
            if (customization != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

        requireView().findViewById<Button>(R.id.delete).setOnClickListener {
            submit(CUSTOMIZATION_RESULT)
        }
    }

    private fun setUpList() {
        val stampsList = requireView().findViewById<RecyclerView>(R.id.stamps_list)
        stampsList.layoutManager = GridLayoutManager(requireContext(), 3)
        // For example, presets ["a", "b"] give [PickPhoto, Image(a), Image(b)], which fills one
        // row of three cells.
        val items = listOf(StampViewItem.PickPhoto) + presets.map(StampViewItem::Image)
        val listener: (StampViewItem) -> Unit = {
            when (it) {
                is StampViewItem.Image -> {
                    submit(CUSTOMIZATION_RESULT, it.url)
                }
                StampViewItem.PickPhoto -> {
                    submit(PICK_PHOTO_RESULT)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.stamps_list).adapter = StampsAdapter(items, listener)
    }

    /**
     * The result is set before dismiss, so the listener registered under REQUEST_KEY receives
     * exactly one bundle per choice.
     */
    private fun submit(result: Int, url: String? = null) {
        setFragmentResult(REQUEST_KEY, bundleOf(
            OPERATION_RESULT to result,
            URL_RESULT to url
        ))

        dismiss()
    }

    /**
     * The pick-photo tile and the preset images are grid entries that the adapter and the click
     * listener tell apart with a when.
     */
    sealed class StampViewItem {
        class Image(val url: String): StampViewItem()
        object PickPhoto: StampViewItem()
    }
}

/*
 * Bottom sheet that lets the user pick a stamp or remove the current one, then reports the choice
 * as a fragment result and closes. Its arguments supply the preset URLs, an optional current
 * customization and a title. Every choice goes through publishResult, which sends an operation
 * code and an optional URL under one result key.
 */
package app.creation.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentBottomStampSelectionBinding
import bundles.BundleBuilder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import results.FragmentResultSender
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Image
import views.ViewLookup

class StampSelectionFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_stamp_selection, container, false)

    val binding by viewBinding(StampBinder)

    /**
     * This is lazy, so the arguments are read on first use in onViewCreated, and a missing list or
     * title makes the !! throw there.
     */
    private val presets by lazy {
        requireArguments().getStringArrayList("presets:arg")!!
    }

    /**
     * This is nullable, and when it is absent there is nothing to delete, so the delete button is
     * hidden.
     */
    private val customization by lazy {
        requireArguments().getParcelable<Image.Customization>("customization:arg")
    }

    private val title by lazy {
        requireArguments().getString("title:arg")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textView.text = title

        binding.delete.apply {
            isVisible = customization != null
        }

        binding.delete.setOnClickListener {
            // Operation 2 with no URL removes the stamp (the router ignores any other code).
            publishResult(2, null)
        }

        // The grid has three columns, so with two presets the three items fill a single row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        // The default stamp always comes first, so any position k above zero maps to presets[k -
        // 1].
        val items: List<StampItem> = listOf(StampItem.DefaultStamp) + presets.map { url ->
            StampItem.CustomStamp(url)
        }

        val adapter = StampAdapter(items, StampClickHandler(this))

        binding.recyclerView.adapter = adapter
    }

    /**
     * Sends the result first and then dismisses the sheet. Operation 1 comes from the default
     * stamp, while operation 2 comes from a custom stamp or the delete button, which differ only
     * in whether url is null.
     */
    fun publishResult(operation: Int, url: String?) {
        FragmentResultSender.sendResult(
            BundleBuilder.bundleOf("operation:result" to operation, "url:result" to url),
            this,
            "stamp:selection:key"
        )
        dismiss()
    }

    sealed class StampItem {
        object DefaultStamp : StampItem()
        class CustomStamp(val url: String) : StampItem()
    }

    companion object {
        // Binds the sheet's views, failing with the name of the first missing id.
        private object StampBinder : (View) -> FragmentBottomStampSelectionBinding {
            override fun invoke(view: View): FragmentBottomStampSelectionBinding {
                // id always holds the view being looked up, so the throw below names the first one
                // missing. The divider is checked but not kept in the binding.
                var id = R.id.delete
                val delete = ViewLookup.findChildViewById(R.id.delete, view) as Button?
                if (delete != null) {
                    id = R.id.divider
                    if (ViewLookup.findChildViewById(R.id.divider, view) != null) {
                        id = R.id.stamps_list
                        val stampsList = ViewLookup.findChildViewById(R.id.stamps_list, view) as RecyclerView?
                        if (stampsList != null) {
                            id = R.id.title
                            val titleView = ViewLookup.findChildViewById(R.id.title, view) as TextView?
                            if (titleView != null) {
                                return FragmentBottomStampSelectionBinding(
                                    view as NestedScrollView,
                                    delete,
                                    stampsList,
                                    titleView
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}

/*
 * Bottom sheet that shows the activity's theme categories and applies the theme the user picks.
 * onCreateView must run first, because it inflates the sheet, checks that the themes list exists
 * and stores the binding that onViewCreated then fills with a GazetteFamilyAdapter. A pick starts
 * IxritraLayoutSync in the view model's scope and closes the sheet at once.
 */
package app.themes.db

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ixritra.ui2.IxritraLayoutSync
import editor.IxritraViewModel
import views.ViewFinder
import binding.ConstraintRecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.R.id as ViewIds
import kotlinx.coroutines.launch

/**
 * Bottom sheet that lists the theme categories held by the shared IxritraViewModel. Picking a
 * theme syncs it and closes the sheet.
 */
class GazetteThemesSheet : BottomSheetDialogFragment() {
    private lateinit var binding: ConstraintRecyclerBinding
    /**
     * Scoped to the host activity, so the sheet reads the same categories and syncs into the same
     * model as the activity.
     */
    private val viewModel: IxritraViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bottom_gazette_themes, container, false)
        val recyclerView = ViewFinder.findChildView(ViewIds.themes_list, view) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(ViewIds.themes_list)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = ConstraintRecyclerBinding(view as ConstraintLayout, recyclerView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = GazetteFamilyAdapter {
            viewModel.apply {
                // Launched in viewModelScope, not the sheet's lifecycle, so the sync keeps running
                // after dismiss destroys the sheet. Here it is the picked theme and this is the
                // coroutine's scope passed to sync.
                viewModelScope.launch {
                    IxritraLayoutSync(it, viewModel).sync(this)
                }
            }
            dismiss()
        }

        binding.recyclerView.adapter = adapter
        // Submitted only once, so the list shows the categories as they are when the view is
        // created.
        adapter.submitList(viewModel.gazetteThemeCategories)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

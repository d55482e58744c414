/*
 * Bottom sheet that lists themes from the shared FenleRixViewModel. Tapping a theme sets
 * toastEvents to Loading and launches changeRole in the view model's scope.
 * FenleRixThemesResultHandler reacts to toastEventsLive, and ThemesListSubmitter passes themesLive
 * into the list. The adapter is made in onCreate, the binding is built by hand in onCreateView,
 * and onViewCreated connects them.
 */
package io.valribex.android.app.jalrelix.view.fragment

import app.jalrelix.adapter.FenleRixThemeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import binding.FrameRecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.common.Result2
import io.valribex.android.R
import kotlinx.coroutines.launch
import app.jalrelix.listeners.FenleRixThemesResultHandler
import app.jalrelix.listeners.ThemesListSubmitter
import views.ViewFinder
import app.jalrelix.viewmodel.FenleRixViewModel
import app.jalrelix.viewmodel.changeRole

class FenleRixThemesFragment : BottomSheetDialogFragment() {

    lateinit var binding: FrameRecyclerBinding
    lateinit var adapter: FenleRixThemeAdapter

    val viewModel by activityViewModels<FenleRixViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate rather than with the view, so the same adapter is reused if the view
        // is recreated.
        adapter = FenleRixThemeAdapter { themeId ->
            val model = viewModel
            // Ignore selections while a theme change is still running
            if (model.toastEventsLive.value !is Result2.Loading<*>) {
                // Loading is assigned before changeRole is launched.
                model.toastEvents.value = Result2.Loading()
                model.viewModelScope.launch { model.changeRole(themeId) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_family_space_themes, container, false)
        // Same lookup pattern as DetailBindingFactory: a missing themes_list throws a
        // NullPointerException that names the resource.
        val recycler = ViewFinder.find<RecyclerView>(R.id.themes_list, root)
        if (recycler == null) {
            val resourceName = root.resources.getResourceName(R.id.themes_list)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The root must be a FrameLayout; any other root type throws ClassCastException here.
        binding = FrameRecyclerBinding(root as FrameLayout, recycler)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached on each view creation because onCreateView builds a new RecyclerView each time.
        binding.recycler.adapter = adapter
        viewModel.toastEventsLive.observe(
            viewLifecycleOwner,
            FenleRixThemesResultHandler(this)
        )
        viewModel.themesLive.observe(
            viewLifecycleOwner,
            ThemesListSubmitter(this)
        )
    }
}

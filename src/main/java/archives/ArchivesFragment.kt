/*
 * Lists one family space's archives from ArchivesViewModel's LiveData state and opens an archive's
 * detail screen on click. The space id is read from the arguments in onCreate, before the first
 * loadArchives(true). The initial load and retry pass true, and the adapter's second callback
 * passes false.
 */
package archives

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.jalrelix.adapter.ArchiveAdapter
import app.ui.common.Result2
import app.ui.state.bindErrorView
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import com.kennyc.view.MultiStateView
import io.valribex.android.R

/**
 * The archives tab of a family space: its past gazettes, a page at a time. An archive opens its
 * detail.
 */
class ArchivesFragment : Fragment(R.layout.fragment_archives) {

    private val viewModel by viewModels<ArchivesViewModel>()
    /**
     * This is built with the fragment, before any view exists; its lambda reads viewModel only
     * when the adapter calls it.
     */
    private val adapter = ArchiveAdapter(::openArchive) { viewModel.loadArchives(false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were passed, and getInt gives 0 when the key is
        // absent.
        viewModel.filterId = requireArguments().getInt("arg:family:space:id")
        // Because this is in onCreate, a view recreated from the back stack does not load again;
        // it just observes the current state.
        viewModel.loadArchives(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stateView = view as MultiStateView
        view.findViewById<RecyclerView>(R.id.archives_list).adapter = adapter
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Result2.Loading -> stateView.showLoading()
                is Result2.Success -> {
                    stateView.showContent()
                    adapter.submitList(state.data.archivesUiModelList)
                }
                is Result2.Error -> {
                    stateView.showError()
                    // Retry starts over with true, the same as the first load.
                    stateView.bindErrorView().retryButton.setOnClickListener { viewModel.loadArchives(true) }
                }
            }
        }
    }

    /**
     * The archive's date string becomes the detail screen's title argument, and fenleRixId becomes
     * its family space id.
     */
    private fun openArchive(archiveId: Int, fenleRixId: Int, date: String) {
        findNavController().navigate(
            R.id.action_family_space_detail_to_archive_detail,
            bundleOf("arg:family:space:id" to fenleRixId, "arg:archive:id" to archiveId, "arg:archive:title" to date)
        )
    }
}

/*
 * Shows the families of a format as a list, reading them from a live Realm query and asking
 * CategoriesManager to fetch fresh data from the network. The Realm instance and its results are
 * created in onCreate and released in onDestroy, so they outlive each view the fragment builds.
 * Results reach the screen through a Realm change listener that refreshes the adapter and switches
 * the state view to content. Taps go to the host activity, which must implement
 * OnCategorySelectedListener.
 */
package io.valribex.android.app.ui.fragments.cards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.adapter.FamiliesAdapter
import io.valribex.android.app.data.themes.Category
import io.valribex.android.app.data.themes.Family
import io.valribex.android.app.managers.services.CategoriesManager
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.services.FeedbackType
import io.valribex.android.app.services.handleNetworkError
import io.valribex.android.app.ui.fragments.common.BaseFragment
import io.valribex.android.app.utils.extensions.setError
import io.realm.Realm
import io.realm.RealmResults
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class FamiliesFragment: BaseFragment() {

    /**
     * Works only for fragments built through newInstance; missing arguments make the non-null
     * assertion throw.
     */
    private val format: Format by lazy { requireArguments().getParcelable<Format>(FORMAT_ARG)!! }
    private lateinit var realm: Realm
    private lateinit var families: RealmResults<Family>

    companion object {
        private const val FORMAT_ARG = "format:arg"

        fun newInstance(format: Format): FamiliesFragment {
            return FamiliesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(FORMAT_ARG, format)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        realm = Realm.getDefaultInstance()
        // A child format uses its parent's families, so a format with parentId 7 queries family 7
        // rather than its own id.
        families = CategoriesManager.getAllFamilies(realm, format.parentId ?: format.id)

        // The load starts before any view exists, and its results arrive later through the change
        // listener.
        loadFamilies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_families, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpList()

        requireView().findViewById<Button>(R.id.retry_error).setOnClickListener {
            loadFamilies()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check runs at attach so a wrong host fails at once rather than at the adapter's cast
        // in setUpList.
        require(activity is FamiliesFragment.OnCategorySelectedListener) { "Activity using FamiliesFragment must implement OnCategorySelectedListener" }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are dropped before the Realm closes.
        families.removeAllChangeListeners()
        realm.close()
    }

    private fun setUpList() {

        if (families.isEmpty()) {
            requireView().findViewById<MultiStateView>(R.id.state_view).viewState = MultiStateView.ViewState.LOADING
        }

        val adapter = FamiliesAdapter(
            families,
            format.sides!!.first().size,
            (requireActivity() as FamiliesFragment.OnCategorySelectedListener),
            getString(R.string.families_subtitle),
            format.credits,
            !format.isBundle
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewThemes).adapter = adapter
        // The view can be rebuilt while the results remain, so old listeners holding earlier
        // adapters are cleared first.
        families.removeAllChangeListeners()
        families.addChangeListener { _, _ ->
            adapter.notifyDataSetChanged()

            // Safe call because a change can arrive while no view exists.
            view?.findViewById<MultiStateView>(R.id.state_view)?.viewState = MultiStateView.ViewState.CONTENT
        }
    }

    private fun loadFamilies() {
        lifecycleScope.launch {
            try {
                CategoriesManager.loadLayoutsAndFamilies(format.parentId ?: format.id)
            } catch (_: CancellationException) {
                // Cancelled along with the lifecycle; nothing to report
            } catch (e: Exception) {
                // With families already stored, the error state is skipped so the saved list stays
                // visible.
                if (families.isEmpty()) {
                    view?.findViewById<MultiStateView>(R.id.state_view)?.setError()
                }

                requireActivity().handleNetworkError(e, FeedbackType.TOAST)
            }
        }
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(category: Category)
        fun onInfoPressed()
    }

}

/*
 * Renders each Result2 for one archive into the fragment's root view, which must be a
 * MultiStateView. Loading switches to the loading state. Success fills the status badge, the
 * product pager and the recipients list. An error shows the error state with a retry button, which
 * reloads through an ArchiveDetailLoader built on the fragment's ArchiveDetailViewModel.
 */
package archive

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.Result2
import app.ui.state.bindErrorView
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import archivedetail.ArchiveDetailLoader
import archivedetail.ArchiveDetailViewModel
import com.kennyc.view.MultiStateView
import contacts.ContactAdapter
import io.valribex.android.R
import io.valribex.android.app.jalrelix.archivedetail.ArchiveDetailFragment
import io.valribex.android.app.jalrelix.archivedetail.model.ArchiveDetailUiModel
import io.valribex.android.app.ui.views.product.ProductView
import kotlinx.coroutines.launch

/** Shows one past gazette's state: its status, its pages and its recipients, or the error with a retry. */
class ArchiveDetailObserver(private val fragment: ArchiveDetailFragment) : Observer<Result2<ArchiveDetailUiModel>> {

    override fun onChanged(value: Result2<ArchiveDetailUiModel>) {
        val view = fragment.requireView()
        // This cast throws ClassCastException if the fragment's root is not a MultiStateView; view
        // and stateView are the same object.
        val stateView = view as MultiStateView
        when (value) {
            is Result2.Loading -> stateView.showLoading()
            is Result2.Success -> {
                stateView.showContent()
                val detail = value.data
                view.findViewById<TextView>(R.id.status_text).apply {
                    val status = detail.status
                    // A null status hides the badge; the styling below then is skipped, so the
                    // hidden badge keeps whatever text and colours it last had.
                    visibility = if (status == null) View.GONE else View.VISIBLE
                    if (status != null) {
                        setText(status.text)
                        setTextColor(ContextCompat.getColor(context, status.textColorRes))
                        setBackgroundResource(status.backgroundRes)
                        // The icon goes in the left slot; the zeros mean no drawable on the top,
                        // right and bottom.
                        setCompoundDrawablesWithIntrinsicBounds(status.iconRes, 0, 0, 0)
                    }
                }
                view.findViewById<ProductView>(R.id.product_view).apply {
                    // On each success the pager is set up from sideSize, and only then are the
                    // items given to it.
                    initPager(detail.sideSize)
                    setViewItems(detail.layoutViewItems)
                }
                (view.findViewById<RecyclerView>(R.id.recipients_list).adapter as ContactAdapter).submitList(detail.recipients)
            }
            is Result2.Error -> {
                stateView.showError()
                // This runs on every error, and setOnClickListener replaces the previous listener,
                // so only one retry action is ever attached.
                stateView.bindErrorView().retryButton.setOnClickListener {
                    // This is resolved lazily through the fragment's viewModels delegate, only
                    // when retry is tapped, and yields the same instance the fragment uses for
                    // that class.
                    val viewModel by fragment.viewModels<ArchiveDetailViewModel>()
                    stateView.showLoading()
                    // The loading state is shown before the launch, and the load runs in
                    // viewModelScope, so it lives as long as the view model, not this view.
                    viewModel.viewModelScope.launch { ArchiveDetailLoader(viewModel).load() }
                }
            }
        }
    }
}

/*
 * Shows the details of one stored order, looked up by the integer id in the fragment arguments.
 * onViewCreated reads the order from the local order DAO once the view is started and closes the
 * activity if the order is absent. Otherwise it fills in the dates, status, option views, tracking
 * button and recipient list, then calls bindOrder. bindOrder fetches the remote gazette or ixritra
 * entry and its product, wires the cancel and reuse buttons, and shows either a paged layout
 * preview or a cover image; any failure other than cancellation is recorded and shows the error
 * state. onActivityResult swaps one edited recipient into the list by id.
 */
package io.valribex.android.app.history

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import contacts.ContactAdapter as ContactsAdapter
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.utils.exceptions.ProductNotFoundException
import io.valribex.android.databinding.FragmentIxritraBinding
import app.cardflow.LayoutsRepository
import app.logging.CrashlyticsLogger.recordException
import app.history.ui.OrderCancelDialogListener
import app.history.ui.OrderOrPlanClickListener
import app.history.ui.OrderRecipientLambda
import app.history.ui.OrderRepository
import app.history.ui.IxritraClickListener
import app.history.ui.TrackingOrPaymentClickListener
import app.ixritra.ui.DraftRepository
import app.ui.state.bindErrorView
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import app.themes.db.ThemeRepository
import utils.DateUtils
import kotlin.coroutines.cancellation.CancellationException
import androidx.recyclerview.widget.DividerItemDecoration as ItemSpacingDecoration
import viewbinding.viewBinding
import io.valribex.android.app.ui.views.product.LayoutViewItem

class OrderDetailsFragment : Fragment(R.layout.fragment_ixritra) {

    /**
     * Each helper is created lazily because requireContext throws until the fragment is attached;
     * the first access happens in onViewCreated or later.
     */
    private val homeHelper by lazy { ProductRepository(requireContext()) }
    private val productHelper by lazy { LayoutsRepository(requireContext()) }
    internal val ixritraHelper by lazy { DraftRepository(requireContext()) }
    internal val ixritraApi by lazy { OrderRepository(requireContext()) }
    private val themeApi by lazy { ThemeRepository(requireContext()) }
    internal val repository by lazy { ApiClient.getInstance(requireContext()) }

    /**
     * requireArguments throws when the fragment has no arguments; getInt yields 0 if the key is
     * absent.
     */
    private val orderId by lazy { requireArguments().getInt("order:id:extra") }

    private val binding by viewBinding(FragmentIxritraBinding::bind)
    /**
     * This is a getter, so bindErrorView runs again on every access, and it only works while the
     * view binding is alive.
     */
    private val cardViewContainerHelper get() = binding.cardViewContainer.bindErrorView()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code with RESULT_OK is handled; a missing extra or a recipient id not
        // in the list leaves the list unchanged.
        if (requestCode == 17686 && resultCode == Activity.RESULT_OK) {
            val address = data?.getParcelableExtra<Recipient>("updated:recipient:result")

            if (address != null) {
                val adapter = binding.cardRecipientsList.adapter as ContactsAdapter
                val index = adapter.currentList.indexOfFirst { it.id == address.id }

                if (index != -1) {
                    // A modified copy is submitted as a new list rather than changing currentList
                    // in place; for example, if the edited recipient sits at index 2, only that
                    // entry is replaced.
                    adapter.currentList.toMutableList().apply {
                        this[index] = address
                        adapter.submitList(this)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The block starts once the view lifecycle reaches STARTED and is suspended while the
        // lifecycle is below that state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val order = ixritraApi.orderDao.getOrderById(orderId)

            // Without a stored order there is nothing to show, so the host activity is closed.
            if (order == null) {
                requireActivity().finish()
                return@launchWhenStarted
            }

            requireActivity().title = order.product.name

            val context = requireContext()

            // SENT shows only the dispatch date and hides the scheduled row; the other three
            // statuses show both the posted date and the expected dispatch date. The "\n" prefix
            // puts each date on its own line under the label.
            when (order.status) {
                Order.Status.SENT -> {
                    binding.cardOrderedAt.text = getString(
                        R.string.card_sent_at,
                        "\n" + DateUtils.formatDate(context, order.dispatchExpectedAt),
                    )
                    binding.cardScheduledAt.isGone = true
                }

                Order.Status.SCHEDULED, Order.Status.CANCELED, Order.Status.PREPARING -> {
                    binding.cardOrderedAt.text = getString(
                        R.string.card_ordered_at,
                        "\n" + DateUtils.formatDate(context, order.postedAt)
                    )
                    binding.cardScheduledAt.text = getString(
                        R.string.card_scheduled_at,
                        "\n" + DateUtils.formatDate(context, order.dispatchExpectedAt),
                    )
                }
            }

            // Only SCHEDULED shows a date, the cancelation limit in short form; every status text
            // is uppercased.
            binding.cardStatus.text = when (order.status) {
                Order.Status.SCHEDULED -> getString(
                    R.string.card_editable_until,
                    DateUtils.formatShortDate(order.cancelationLimitAt)
                )
                Order.Status.PREPARING -> getString(R.string.card_printing)
                Order.Status.SENT -> getString(R.string.card_sent)
                Order.Status.CANCELED -> getString(R.string.card_canceled)
            }.uppercase()

            // The text color comes from the same status-to-color mapping that OrderAdapter uses.
            binding.cardStatus.setTextColor(
                ContextCompat.getColor(context, OrderAdapter.StatusColorResolver.statusColor(order.status))
            )

            // Drop the option views added by a previous binding before adding the current ones.
            binding.optionsFlow.referencedIds.forEach {
                val view = binding.container.findViewById<View>(it)
                binding.container.removeView(view)
            }

            // Null options add no views.
            order.options?.forEach {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_option, null) as TextView
                // The Flow helper references views by id, so each inflated view needs a generated
                // id and must be in the container before it is added to the flow.
                view.id = View.generateViewId()
                view.text = it
                binding.container.addView(view)
                binding.optionsFlow.addView(view)
            }

            // One (recipient name, tracking URL) pair per tracking URL of every recipient.
            val trackingUrls = mutableListOf<Pair<String, String>>()

            // For example, recipient A with two URLs and recipient B with none give two pairs, so
            // the track button is visible.
            order.recipients.forEach {
                it.trackingUrls.mapTo(trackingUrls) { url ->
                    Pair(it.name, url)
                }
            }

            binding.trackOrder.isVisible = trackingUrls.isNotEmpty()
            binding.trackOrder.setOnClickListener(
                TrackingOrPaymentClickListener(0, this@OrderDetailsFragment, trackingUrls)
            )

            // The recipient count selects the plural form and is also passed as the format
            // argument.
            binding.cardRecipients.text = requireContext().resources.getQuantityString(
                R.plurals.x_recipients, order.recipients.size, order.recipients.size,
            )

            binding.cardRecipientsList.apply {
                val manager = LinearLayoutManager(this@OrderDetailsFragment.context)
                addItemDecoration(
                    ItemSpacingDecoration(requireContext(), manager.orientation)
                )
                layoutManager = manager
                // onActivityResult later casts this adapter back to ContactsAdapter to replace an
                // edited recipient.
                adapter = ContactsAdapter(OrderRecipientLambda(this@OrderDetailsFragment, order))
                    .also { it.submitList(order.recipients) }
            }

            bindOrder(order)
        }
    }

    /**
     * The cancel label switches to "hide" when either the local order or the fetched entry is not
     * cancelable; nothing here switches it back.
     */
    internal suspend fun bindOrder(order: Order) = binding.run {
        cardViewContainer.showLoading()

        if (!order.isCancelable) {
            cancel.text = getString(R.string.hide_order)
        }

        reuse.setText(
            when (order.product.family) {
                Order.Product.Family.GAZETTE -> R.string.reuse_gazette
                else -> R.string.reuse_ixritra
            }
        )

        try {
            // GAZETTE orders use the gazette endpoint, and every other family uses the ixritra
            // endpoint.
            val ixritraEntry = when (order.product.family) {
                Order.Product.Family.GAZETTE -> repository.fetchGazette(order.itemId).gazette
                else -> repository.fetchIxritra(order.itemId).ixritra
            }

            // A missing product throws; the catch below turns that into the error state.
            val product = homeHelper.loadProduct(ixritraEntry.productId)
                    ?: throw ProductNotFoundException(ixritraEntry.productId)

            if (!ixritraEntry.isCancelable) {
                cancel.text = getString(R.string.hide_order)
            }

            cancel.setOnClickListener(
                OrderCancelDialogListener(
                    this@OrderDetailsFragment,
                    order,
                    ixritraEntry,
                    product
                )
            )

            // When the entry is reusable, the reuse button and the pager are shown and the cover
            // is hidden; otherwise only the cover image is shown.
            val reusable = ixritraEntry.isReusable

            reuse.setOnClickListener(
                IxritraClickListener(
                    this@OrderDetailsFragment,
                    ixritraEntry
                )
            )
            reuse.isVisible = reusable
            productView.isVisible = reusable
            imageCover.isGone = reusable

            if (reusable) {
                loadViewItems(ixritraEntry, product)
            } else {
                loadCoverImage(ixritraEntry, product.size)
            }

            cardViewContainer.showContent()
        } catch (exception: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine is not recorded or shown as
            // an error.
            if (exception is CancellationException) throw exception
            recordException(exception)
            cardViewContainer.showError()
        }

        // The retry listener is attached after both success and failure.
        cardViewContainerHelper.retryButton.setOnClickListener(
            OrderOrPlanClickListener(0, this@OrderDetailsFragment, order)
        )
    }

    /**
     * The container's constraints are cloned so that only the cover's ratio changes. A size with
     * widthOverHeight 1.5 gives the ratio "1.5:1", which is applied before Glide loads the image.
     */
    private fun loadCoverImage(order: IxritraOrder, size: Size) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        constraintSet.getConstraint(binding.imageCover.id).layout.dimensionRatio =
            "${size.widthOverHeight()}:1"
        constraintSet.applyTo(binding.container)

        // A solid blueAccent placeholder fills the sized cover until the image arrives.
        Glide.with(requireContext())
            .load(order.orderCoverUrl)
            .apply(
                RequestOptions().placeholder(
                    ColorDrawable(ContextCompat.getColor(requireContext(), R.color.blueAccent))
                )
            )
            .into(binding.imageCover)
    }

    /**
     * The layouts are fetched for every side's layout id in one call; each item is then built from
     * its side, those layouts and an optional theme skin.
     */
    private suspend fun loadViewItems(order: IxritraOrder, product: Product) = binding.run {

        val layoutIds = order.sides.map(CardSide::layoutId)

        val layouts = productHelper.getLayouts(
            product = product,
            layoutsIds = layoutIds,
            gazetteTheID = order.gazetteThemeId
        )

        // The pager is initialized with the product size before its items are set.
        productView.initPager(product.size)
        productView.setViewItems(buildList {
            // Positions run front cover at 0, pages from 1 to n, back cover at n + 1.
            for ((index, side) in listOf(order.frontCover, *order.pages.toTypedArray(), order.backCover).withIndex()) {
                // With three pages, the indices run from 0 to 4, and order.pages.size + 1 = 4 is
                // passed as the back cover index.
                add(
                    LayoutViewItem.from(
                        id = index,
                        side = side,
                        layouts = layouts,
                        skin = pickThemeImage(index, product, order.gazetteThemeId, order.pages.size + 1)
                    )
                )
            }
        })
    }

    /**
     * Non-gazette products get no skin and never touch the theme repository. For gazettes, the
     * theme id must be non-null, and a theme that fails to load yields null.
     */
    private suspend fun pickThemeImage(index: Int, product: Product, gazetteThemeId: Int?, backCoverIndex: Int): Image? {
        if (!product.isGazette()) {
            return null
        }

        // The first side takes the front skin, the side after the last page the back skin.
        return themeApi.loadTheme(gazetteThemeId!!)?.run {
            when (index) {
                0 -> frontSkin
                backCoverIndex -> backSkin
                else -> pageSkin
            }
        }
    }

    companion object
}

/*
 * Shows the detail screen for one locally stored order and the item behind it, which is either a
 * gazette or an ixritra. onViewCreated loads the order by the id passed in the arguments and
 * closes the activity if it is missing. It then fills the status card, the tracking button and the
 * recipient list from the local order. initUi fetches the full item from the API and draws its
 * sides, and it wires the cancel/hide and reuse buttons. Cancelling or hiding calls the server,
 * then deletes the local order and finishes. Recipient edits come back through onActivityResult
 * and replace the matching list entry.
 */
package io.valribex.android.app.history

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.adapter.contacts.ContactsAdapter
import io.valribex.android.app.core.ui.ProgressDialogProvider
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.iguane.domain.LayoutsRepository
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ixritra.PhotobooksRepository
import io.valribex.android.app.ixritra.gazette.GazetteThemesRepository
import io.valribex.android.app.services.FeedbackType
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.services.handleNetworkError
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import io.valribex.android.app.ui.views.product.LayoutViewItem
import io.valribex.android.app.ui.views.product.ProductView
import io.valribex.android.app.utils.DateUtils
import io.valribex.android.app.utils.DividerWithoutLastItemDecoration
import io.valribex.android.app.utils.extensions.setContent
import io.valribex.android.app.utils.extensions.setError
import io.valribex.android.app.utils.extensions.setLoading
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Needs the ORDER_ID_EXTRA argument, so build instances with newInstance.
 */
class IxritraFragment : Fragment(R.layout.fragment_ixritra) {

    /**
     * The repositories are lazy because requireContext only works once the fragment is attached.
     * The API service below is created eagerly at construction.
     */
    private val formatsRepository by lazy { FormatsRepository(requireContext()) }
    private val layoutsRepository by lazy { LayoutsRepository(requireContext()) }
    private val photobooksRepository by lazy { PhotobooksRepository(requireContext()) }
    private val ordersRepository by lazy { OrdersRepository(requireContext()) }
    private val themesRepository by lazy { GazetteThemesRepository(requireContext()) }
    private val apiService = ValribexApiService.create()
    /**
     * requireArguments throws if no arguments were set, which newInstance prevents.
     */
    private val orderId by lazy { requireArguments().getInt(ORDER_ID_EXTRA) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val order = ordersRepository.getOrder(orderId)

            // With no stored order there is nothing to show, so the whole activity is closed
            // rather than showing an empty card.
            if (order == null) {
                requireActivity().finish()
                return@launchWhenCreated
            }

            requireActivity().setTitle(order.product.name)
            setUpCardStatus(order)
            setTrackingOrder(order)
            showRecipients(order)

            // The synchronous card setup runs first, so status and recipients appear while initUi
            // waits on the network.
            initUi(order)
        }
    }

    /**
     * Switches the card to loading, sets the button labels and fetches the item. Any exception
     * from the fetch, formats, layouts or skins puts the card into its error state. The retry
     * button reruns this whole method.
     */
    private suspend fun initUi(order: Order) {
        val cardView = requireView().findViewById<MultiStateView>(R.id.card_view_container)
        cardView.setLoading()

        // This is a first guess from the locally stored order. setUpCancelIxritra overrides it
        // from the fetched ixritra's isCancellable, which is also what the dialog uses.
        if (!order.isCancellable) {
            requireView().findViewById<Button>(R.id.cancel).text = getString(R.string.hide_order)
        }

        requireView().findViewById<Button>(R.id.reuse).text =
            getString(
                if (order.product.family == Order.Product.Family.GAZETTE) R.string.reuse_gazette else R.string.reuse_ixritra
            )

        try {
            // Gazettes and other families use different endpoints, but both results are used as an
            // IxritraOrder.
            val ixritra = if (order.product.family == Order.Product.Family.GAZETTE) {
                apiService.getGazette(order.itemId).gazette
            } else {
                apiService.getIxritra(order.itemId).ixritra
            }
            val format = formatsRepository.getFormat(ixritra.productId)
            setUpCancelIxritra(order, ixritra, format)
            setUpReuse(ixritra)

            // Layouts are requested for every side's layoutId in one call, together with the theme
            // id.
            val layouts = layoutsRepository.getLayouts(format, ixritra.sides.map { it.layoutId }, ixritra.gazetteThemeId)
            val productView = requireView().findViewById<ProductView>(R.id.product_view)
            productView.init(format.sideSize)

            // Sides are ordered front cover, pages, back cover. For example, 20 pages give 22
            // items at indices 0..21, and the back cover index passed to getSkin is 20 + 1 = 21.
            productView.setViewItems(
                listOf(ixritra.frontCover)
                    .plus(ixritra.pages)
                    .plus(ixritra.backCover)
                    .mapIndexed { index, side -> LayoutViewItem.from(index, side, layouts, getSkin(index, format, ixritra.gazetteThemeId, ixritra.pages.size + 1)) }
            )

            cardView.setContent()
        } catch (e: Exception) {
            cardView.setError()
        }

        // The listener is set after the try, so it is in place whether loading succeeded or
        // failed. Each retry sets it again.
        requireView().findViewById<Button>(R.id.retry_error).setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                initUi(order)
            }
        }
    }

    /**
     * Returns null for non-gazette formats, so only gazette sides get a skin. For a gazette,
     * themeId must be non-null: the !! throws otherwise, and initUi catches that.
     */
    private suspend fun getSkin(index: Int,
                                format: Format,
                                themeId: Int?,
                                backCoverIndex: Int): Image? {

        if (!format.isGazette) {
            return null
        }

        // The theme is fetched once for each side, because getSkin is called per mapped index.
        val theme = themesRepository.fetchTheme(themeId!!)

        return when (index) {
            0 -> theme.frontSkin
            // The side list is front cover, pages, back cover: the back cover is the side after
            // the last page, whatever the page count.
            backCoverIndex -> theme.backSkin
            else -> theme.pageSkin
        }
    }

    /**
     * Orders that are not yet sent show two dates: ordered and scheduled dispatch. A SENT order
     * reuses the ordered_at view to show the sent date, taken from dispatchExpectedAt, and hides
     * the scheduled view. The leading newline puts each date on its own line.
     */
    private fun setUpCardStatus(order: Order) {
        val ctx = requireContext()
        val status = order.status

        if (status != Order.Status.SENT) {
            requireView().findViewById<TextView>(R.id.card_ordered_at).text =
                getString(R.string.card_ordered_at, "\n${DateUtils.getFormattedDate(ctx, order.postedAt)}")

            requireView().findViewById<TextView>(R.id.card_scheduled_at).text =
                getString(R.string.card_scheduled_at, "\n${DateUtils.getFormattedDate(ctx, order.dispatchExpectedAt)}")
        } else {
            requireView().findViewById<TextView>(R.id.card_ordered_at).text =
                getString(R.string.card_sent_at, "\n${DateUtils.getFormattedDate(ctx, order.dispatchExpectedAt)}")

            requireView().findViewById<View>(R.id.card_scheduled_at).visibility = View.GONE
        }

        // The when covers all four statuses. Uppercasing with Locale.ROOT keeps the label the same
        // whatever the device locale is.
        requireView().findViewById<TextView>(R.id.card_status).text = when (status) {
            Order.Status.SCHEDULED -> getString(R.string.card_editable_until, DateUtils.getFormattedDateTime(order.cancelationLimitAt))
            Order.Status.PREPARING -> getString(R.string.card_printing)
            Order.Status.SENT -> getString(R.string.card_sent)
            Order.Status.CANCELED -> getString(R.string.card_canceled)
        }.toUpperCase(Locale.ROOT)
        requireView().findViewById<TextView>(R.id.card_status).setTextColor(ContextCompat.getColor(ctx,
            OrdersAdapter.getStatusColor(status)))

        val optionsFlow = requireView().findViewById<Flow>(R.id.options_flow)
        val container = requireView().findViewById<ConstraintLayout>(R.id.container)

        // Remove the previous views
        optionsFlow.referencedIds.forEach {
            // Each option view is a child of the container that the Flow references by id. The
            // views are therefore looked up and removed from the container by those ids.
            container.removeView(container.findViewById(it))
        }

        // A null options list adds no views.
        order.options?.forEach { option ->
            val view = (LayoutInflater.from(ctx).inflate(R.layout.item_order_option, null) as TextView)
                .apply {
                    // The Flow tracks its views by id, so every inflated option needs a unique
                    // generated id.
                    id = View.generateViewId()
                    text = option
                }

            requireView().findViewById<ConstraintLayout>(R.id.container)
                .addView(view)

            // The view must already be a child of the container before the Flow can lay it out.
            requireView().findViewById<Flow>(R.id.options_flow).addView(view)
        }
    }

    private fun setTrackingOrder(order: Order) {
        val trackingUrls = TrackerHelper.getTrackingUrlsByRecipients(order)

        // The button shows only if at least one tracking URL was found. A tap opens all of them.
        requireView().findViewById<View>(R.id.track_order).visibility =
            if (trackingUrls.isNotEmpty()) View.VISIBLE else View.GONE

        requireView().findViewById<Button>(R.id.track_order).setOnClickListener {
            TrackerHelper.openTrackingUrls(requireContext(), trackingUrls)
        }
    }

    private fun showRecipients(order: Order) {
        // The count is passed both as the plural quantity and as the format argument, so 1 and 3
        // recipients choose different strings.
        requireView().findViewById<TextView>(R.id.card_recipients).text = requireContext().resources
            .getQuantityString(R.plurals.x_recipients, order.recipients.size, order.recipients.size)

        requireView().findViewById<RecyclerView>(R.id.card_recipients_list).apply {
            val layoutManager = LinearLayoutManager(this@IxritraFragment.context)
            addItemDecoration(DividerWithoutLastItemDecoration(requireContext(), layoutManager.orientation))

            this.layoutManager = layoutManager
            // Tapping a recipient opens the editor only while the order is cancellable. The cast
            // holds because the list is filled from order.recipients.
            adapter = ContactsAdapter { addressable ->
                if (order.isCancellable) {
                    startActivityForResult(
                        AddressableActivity.newIntent(requireContext(), addressable as Recipient),
                        EDIT_RECIPIENT_REQUEST
                    )
                }
            }
                .apply { submitList(order.recipients) }
        }
    }

    /**
     * The fetched item's isCancellable replaces the label guess made in initUi from the local
     * order.
     */
    private fun setUpCancelIxritra(order: Order, ixritra: IxritraOrder, format: Format) {
        if (!ixritra.isCancellable) {
            requireView().findViewById<Button>(R.id.cancel).text = getString(R.string.hide_order)
        }

        requireView().findViewById<Button>(R.id.cancel)
            .setOnClickListener {
                cancelOrHideIxritra(order, ixritra, format)
            }
    }

    private fun cancelOrHideIxritra(order: Order, ixritra: IxritraOrder, format: Format) {
        val isCancellable = ixritra.isCancellable
        // Builds a confirm dialog whose wording depends on isCancellable. show() returns the
        // dialog, and only then can its positive button be fetched and coloured red.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (isCancellable) R.string.cancel_order else R.string.hide_order)
            .setMessage(if (isCancellable) R.string.cancel_order_message else R.string.hide_order_message)
            .setView(R.layout.dialog_delete_order)
            .setPositiveButton(R.string.yes) { _, _ ->
                val progressDialog = ProgressDialogProvider
                    .show(requireContext(), if (isCancellable) R.string.cancelling_order else R.string.hiding_order )

                // This runs in the fragment's lifecycleScope, not the view's. Each path makes its
                // server call first. A cancel is sent to the gazette or ixritra endpoint according
                // to format.isGazette, while a hide deletes the order on the server.
                lifecycleScope.launch {
                    try {
                        if (isCancellable) {
                            if (format.isGazette) {
                                ValribexApiService.safe(apiService.cancelGazette(ixritra.id))
                            } else {
                                ValribexApiService.safe(apiService.cancelIxritra(ixritra.id))
                            }
                            // A cancelled ixritra goes back to the local drafts. Hiding only
                            // deletes the order on the server.
                            photobooksRepository.toDraft(ixritra)
                        } else {
                            ValribexApiService.safe(apiService.deleteOrder(order.id))
                        }
                        // The local order is deleted only after the server step returns without
                        // throwing. On failure a toast is shown, and both the local order and the
                        // screen stay. The progress dialog is dismissed in both cases.
                        ordersRepository.deleteOrder(order)
                        requireActivity().finish()
                    } catch (e: Exception) {
                        requireContext().handleNetworkError(e, FeedbackType.TOAST)
                    } finally {
                        progressDialog.dismiss()
                    }
                }
            }
            .setNegativeButton(R.string.no) { _, _ -> }
            .show()
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
    }

    /**
     * A tap converts the fetched item into a local draft and opens the creation screen with that
     * draft's id.
     */
    private fun setUpReuse(order: IxritraOrder) {
        requireView().findViewById<Button>(R.id.reuse).setOnClickListener {
            lifecycleScope.launch {
                val ixritra = photobooksRepository.toDraft(order)
                val intent = IxritraCreationActivity.newIntent(requireContext(), ixritra.id)
                startActivity(intent)
            }
        }
    }

    /**
     * Only a successful recipient edit is handled. A missing recipient in the result data is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == EDIT_RECIPIENT_REQUEST && resultCode == Activity.RESULT_OK) {
            val recipient = AddressableFragment.getUpdatedRecipient(data) ?: return

            val adapter = requireView().findViewById<RecyclerView>(R.id.card_recipients_list).adapter as ContactsAdapter
            // The recipient is matched by id. If it is no longer in the list, the result is
            // dropped.
            val index = adapter.currentList.indexOfFirst { it.id == recipient.id }

            if (index != -1) {
                // The adapter's current list is copied, so submitList receives a different
                // instance that holds the replaced entry.
                val list = adapter.currentList.toMutableList()
                list[index] = recipient
                adapter.submitList(list)
            }
        }
    }

    companion object {

        private const val ORDER_ID_EXTRA = "order:id:extra"
        /**
         * The request code that marks results coming back from the recipient editor.
         */
        private const val EDIT_RECIPIENT_REQUEST = 17686

        fun newInstance(orderId: Int) = IxritraFragment()
            .apply { arguments = Bundle().apply { putInt(ORDER_ID_EXTRA, orderId) } }
    }
}

/*
 * Shows one stored order and its card, and lets the user edit, cancel, hide, reuse or ask to
 * resend it. onViewCreated reads the order from OrdersRepository by the id in the arguments and
 * fills the status, recipients and buttons from it. Only then does setUpCardView fetch the card
 * from the API and render its sides in card_view. Edits to a cancellable card are collected per
 * side in modifiedCustomizations and sent by save(). Until `card` is assigned, doWithCard skips
 * save, recipient editing, cancel, reuse and the menu, and the menu is rebuilt once the card
 * arrives.
 */
package io.valribex.android.app.history

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.app.adapter.contacts.ContactsAdapter
import io.valribex.android.app.core.ui.ProgressDialogProvider
import io.valribex.android.app.creation.CreateCardActivity
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.iguane.ComponentDelegateHelper
import io.valribex.android.app.iguane.domain.LayoutsRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.managers.ApiMapper
import io.valribex.android.app.services.FeedbackType
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.services.handleNetworkError
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import io.valribex.android.app.ui.activities.resend.AskResendCardActivity
import io.valribex.android.app.ui.fragments.common.BaseFragment
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import io.valribex.android.app.ui.views.CardView
import io.valribex.android.app.utils.CustomTabUtils
import io.valribex.android.app.utils.DateUtils
import io.valribex.android.app.utils.DividerWithoutLastItemDecoration
import io.valribex.android.app.utils.group
import io.valribex.android.app.utils.extensions.setContent
import io.valribex.android.app.utils.extensions.setError
import io.valribex.android.app.utils.extensions.setLoading
import java.net.HttpURLConnection
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_card.*
import kotlinx.coroutines.launch

/**
 * Implements ColorCallback so that colour chooser results reach the fragment, which passes them on
 * to componentDelegateHelper.
 */
class CardFragment : BaseFragment(), ColorChooserDialog.ColorCallback {
    /**
     * The id comes from the arguments written by newInstance; requireArguments throws if the
     * fragment was built without them.
     */
    private val orderId by lazy { requireArguments().getInt(ORDER_ID_EXTRA) }
    /**
     * Assigned only inside setUpCardView after getCard succeeds; other code reads it through
     * doWithCard or after an isInitialized check.
     */
    private lateinit var card: CardOrder
    private val apiService = ValribexApiService.create()
    /**
     * Keyed by component group, which is a side index; each value holds only the edited component
     * keys, to be laid over the originals by getCustomizations.
     */
    private val modifiedCustomizations = SparseArrayCompat<Map<String, BaseCustomization>>()
    private val layoutsRepository by lazy { LayoutsRepository(requireContext()) }
    private val formatsRepository by lazy { FormatsRepository(requireContext()) }
    private val ordersRepository by lazy { OrdersRepository(requireContext()) }
    private val cardsRepository by lazy { CardsRepository(requireContext()) }
    /**
     * A tap on a recipient goes to updateRecipient, which opens the editor only for a loaded,
     * cancellable card.
     */
    private val contactsAdapter by lazy { ContactsAdapter {
        updateRecipient(it)
    } }
    private lateinit var componentDelegateHelper: ComponentDelegateHelper
    /**
     * One map per side, in the order of card.sides, so a componentGroupId is also an index into
     * this list.
     */
    private lateinit var customizations: List<Map<String, BaseCustomization>>
    private var messageContainer: Layout? = null

    init {
        // Set in the constructor so that onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the saved state so the helper can restore itself; its callback routes through
        // setCustomization exactly like the card view listener does.
        componentDelegateHelper = ComponentDelegateHelper(this, savedInstanceState, onCustomizationSet = { groupId, componentId, customization ->
            setCustomization(groupId, componentId, customization)
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local order fills the views straight away; setUpCardView comes last because it waits
        // on the network. If no order is stored for the id, the host activity is finished instead.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ordersRepository.getOrder(orderId)?.let {
                requireActivity().title = it.product.name
                setUpCardStatus(it)
                showCardRecipients(it)
                setUpListeners(it)
                setUpCardView(it)
            } ?: requireActivity().finish()
        }
    }

    private fun close() {
        requireActivity().finish()
    }

    /**
     * A request is sent only when something was edited; otherwise the screen just closes. On
     * failure a toast is shown and the screen stays open, and the progress dialog is dismissed in
     * either case.
     */
    private fun save() {
        doWithCard { card ->
            if (!modifiedCustomizations.isEmpty) {
                val context = requireContext()
                val loadingDialog = ProgressDialogProvider.show(context, R.string.updating_card)
                lifecycleScope.launch() {
                    try {
                        // The request is built from the card's sides plus only the edited groups.
                        val request = ApiMapper.createUpdateRequest(card.sides, modifiedCustomizations)
                        apiService.updateCard(card.id, request)
                        close()
                    } catch (e: Exception) {
                        handleApiError(e)
                    } finally {
                        loadingDialog.dismiss()
                    }
                }
            } else {
                close()
            }
        }
    }

    /**
     * Needs customizations to be assigned already. The merge uses Map plus, where the right side
     * wins on duplicate keys, e.g. {title=A, color=X} + {title=B} gives {title=B, color=X}.
     */
    private fun getCustomizations(componentGroupId: Int): Map<String, BaseCustomization> {
        val originalCustomizations = customizations[componentGroupId]
        return if (modifiedCustomizations.containsKey(componentGroupId)) {
            // Append modified customizations
            originalCustomizations + modifiedCustomizations[componentGroupId]!!
        } else {
            originalCustomizations
        }
    }

    private suspend fun getLayouts(card: CardOrder): Map<Int, Layout> {
        val format = formatsRepository.getFormat(card.productId)
        // One layout id per side, fetched together with the format of the card's product.
        val layoutIds = card.sides.map { it.layoutId }
        return layoutsRepository.getLayouts(format, layoutIds)
    }

    /**
     * Shows a loading state, fetches the card, builds the per-side customizations and renders
     * them. Any exception thrown inside the try, including a missing layout or an empty recipient
     * list, switches the container to its error state.
     */
    private suspend fun setUpCardView(order: Order) {
        card_view_container.setLoading()
        try {
            card = apiService.getCard(order.itemId).card
            val format = formatsRepository.getFormat(card.productId)
            val sideSize = format.sideSize

            card_view.init(format.isGreeting, sideSize)
            setUpVideo(card)
            // Makes the menu rebuild now that card is set, so the save item can appear for
            // cancellable cards.
            requireActivity().invalidateOptionsMenu()
            // Replaces the recipients taken from the local order with those of the fetched card.
            contactsAdapter.submitList(card.recipients)

            val layouts = getLayouts(card)
            // getValue throws if a side's layout was not returned, which ends in the error state
            // below.
            customizations = card.sides.map { side ->
                side.getCustomizations(layouts.getValue(side.layoutId))
            }

            val groupedCustomizations = group(customizations)
            messageContainer = Environment.getMessageLayout(layouts.values)
            // Only a cancellable card is editable; otherwise the view is STATIC and no press
            // listener is set.
            if (card.isCancellable) {
                val layoutView = card_view
                layoutView.setLayoutViewMode(LayoutView.Mode.EDITION)
                layoutView.setComponentPressedListener(object : CardView.ComponentPressedListener {
                    override fun onComponentPressed(componentGroupId: Int, component: Component, view: View) {
                        // Presses on Image components are ignored, so the helper never sees them.
                        if (component is Image) return
                        componentDelegateHelper.onComponentPressed(
                            component,
                            componentGroupId,
                            getCustomizations(componentGroupId)
                        )
                    }

                    override fun onCustomizationSet(
                        componentGroupId: Int,
                        componentKey: String,
                        customization: BaseCustomization?
                    ) {
                        setCustomization(componentGroupId, componentKey, customization)
                    }
                })
            } else {
                card_view.setLayoutViewMode(LayoutView.Mode.STATIC)
            }
            // first() throws on an empty list, and the catch then shows the error state.
            val recipient = card.recipients.first()

            val venvironment = Environment.fromCustomizations(
                groupedCustomizations,
                recipient,
                Date(DateUtils.convertApiTime(card.postedAt)),
                messageContainer,
                !card.isBundle,
                card.hasVideo()
            )
            // The view gets the sides, their layouts and the environment built from the unedited
            // customizations.
            card_view.set(card.sides, layouts, venvironment)
            card_view_container.setContent()
        } catch (e: Exception) {
            card_view_container.setError()
        }

        // Set after the try on every run, so the retry button reruns the whole loading sequence,
        // replacing its earlier listener.
        retry_error.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                setUpCardView(order)
            }
        }
    }

    /**
     * A null customization is ignored. Otherwise the new value replaces any earlier one for the
     * same component key in that group, and the preview is updated for that group only.
     */
    private fun setCustomization(groupId: Int, componentId: String, s: BaseCustomization?) {
        s?.let { customization ->
            val c = modifiedCustomizations[groupId] ?: emptyMap()
            modifiedCustomizations.put(groupId, c + (componentId to customization))
            // The preview can only be refreshed once the card's customizations are loaded
            if (::customizations.isInitialized) {
                // customizations is assigned after card in setUpCardView, so card is also loaded
                // here, and the side indices match the customization indices.
                val indices = card.sides.indices
                // The environment is rebuilt from the merged maps of every side, not only the
                // edited group.
                val list = indices.map { getCustomizations(it) }
                val groupedCustomizations = group(list)
                val recipient = card.recipients.first()
                val venvironment = Environment.fromCustomizations(
                    groupedCustomizations,
                    recipient,
                    Date(DateUtils.convertApiTime(card.postedAt)),
                    messageContainer,
                    !card.isBundle,
                    card.hasVideo()
                )
                card_view.useCustomizations(
                    groupId,
                    getCustomizations(groupId),
                    venvironment
                )
            }
        }
    }

    private fun setUpVideo(card: CardOrder) {
        // The button shows only when the card has a video URL.
        see_video.visibility = if (card.videoAppUrl == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        see_video.setOnClickListener {
            // The URL is checked again on click because it is nullable.
            card.videoAppUrl?.let { videoAppUrl ->
                CustomTabUtils.openUrl(requireContext(), videoAppUrl)
            }
        }
    }

    private fun setUpCardStatus(order: Order) {
        val context = requireContext()
        // A SENT order shows its dispatch date and the resend button and hides the scheduled date;
        // every other status shows the posting date and the scheduled dispatch date. Each date
        // starts on a new line.
        when (order.status) {
            Order.Status.SENT -> {
                card_ordered_at.text = getString(R.string.card_sent_at, "\n" + DateUtils.getFormattedDate(context, order.dispatchExpectedAt))
                card_scheduled_at.visibility = View.GONE
                ask_resend.visibility = View.VISIBLE
            }
            else -> {
                card_ordered_at.text = getString(R.string.card_ordered_at, "\n" + DateUtils.getFormattedDate(context, order.postedAt))
                card_scheduled_at.text = getString(R.string.card_scheduled_at, "\n" + DateUtils.getFormattedDate(context, order.dispatchExpectedAt))
            }
        }

        // Covers all four statuses; Locale.ROOT keeps the upper-casing the same whatever the
        // device language.
        card_status.text = when (order.status) {
            Order.Status.SCHEDULED -> getString(R.string.card_editable_until, DateUtils.getFormattedDateTime(order.cancelationLimitAt))
            Order.Status.PREPARING -> getString(R.string.card_printing)
            Order.Status.SENT -> getString(R.string.card_sent)
            Order.Status.CANCELED -> getString(R.string.card_canceled)
        }.toUpperCase(Locale.ROOT)
        card_status.setTextColor(ContextCompat.getColor(context, OrdersAdapter.getStatusColor(order.status)))

        // For a non-cancellable order the button is relabelled, and cancelOrDeleteCard then
        // deletes instead of cancels.
        if (!order.isCancellable) {
            cancel_card.text = getString(R.string.hide_order)
        }

        // Replace the option views from a previous call
        options_flow.referencedIds.forEach {
            // Each view referenced by the flow is removed from the parent container as well.
            container.removeView(container.findViewById(it))
        }
        // A null options list adds nothing.
        order.options?.forEach { option ->
            val view = LayoutInflater.from(context).inflate(R.layout.item_order_option, null) as TextView
            // Gives each option a fresh id, which the flow uses to reference it.
            view.id = View.generateViewId()
            view.text = option
            container.addView(view)
            options_flow.addView(view)
        }
    }

    private fun showCardRecipients(order: Order) {
        // The count is passed twice, once to pick the plural form and once as the format argument.
        card_recipients.text = requireContext().resources.getQuantityString(R.plurals.x_recipients, order.recipients.size, order.recipients.size)
        val layoutManager = LinearLayoutManager(context)
        card_recipients_list.addItemDecoration(DividerWithoutLastItemDecoration(requireContext(), layoutManager.orientation))
        card_recipients_list.layoutManager = layoutManager
        card_recipients_list.adapter = contactsAdapter
        contactsAdapter.submitList(order.recipients)
    }

    private fun updateRecipient(recipient: Addressable) {
        doWithCard {
            // Recipients can be edited only while the card is cancellable.
            if (it.isCancellable) {
                val context = requireContext()
                // The editor expects a Recipient, so the Addressable is cast before it is passed.
                startActivityForResult(AddressableActivity.newIntent(context, recipient as Recipient), EDIT_RECIPIENT_REQUEST)
            }
        }
    }

    private fun setUpListeners(order: Order) {
        cancel_card.setOnClickListener { cancelOrDeleteCard(order) }
        reuse_card.setOnClickListener { reuseCard() }
        ask_resend.setOnClickListener { askResend(order) }
    }

    private fun askResend(order: Order) {
        // A resend request opens only once resendRequestAvailableAt has passed; before that an
        // informational dialog is shown.
        if (DateUtils.convertApiTime(order.resendRequestAvailableAt) < System.currentTimeMillis()) {
            val context = requireContext()
            startActivity(AskResendCardActivity.newIntent(context, order.id))
        } else {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.action_card_not_receive)
                .setMessage(R.string.content_card_not_receive)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .show()
        }
    }

    private fun cancelOrDeleteCard(order: Order) {
        // Cancelling calls cancelCard and turns the card into a local draft, while hiding calls
        // deleteCard. Both then delete the stored order and close the screen.
        val cancel = order.isCancellable
        doWithCard { card ->
            MaterialAlertDialogBuilder(requireContext())
                    .setTitle(if (cancel) R.string.cancel_order else R.string.hide_order)
                    .setMessage(if (cancel) R.string.cancel_order_message else R.string.hide_order_message)
                    .setView(R.layout.dialog_delete_order)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        val context = requireContext()
                        // The progress dialog and the choice between cancel and hide use `cancel`,
                        // which was captured before the dialog opened.
                        val loadingDialog = ProgressDialogProvider.show(context, if (cancel) R.string.cancelling_order else R.string.hiding_order)
                        lifecycleScope.launch {
                            try {
                                if (!cancel) {
                                    apiService.deleteCard(card.id)
                                } else {
                                    apiService.cancelCard(card.id)
                                    cardsRepository.toDraft(card)
                                }
                                // Runs only if the API call and the draft conversion succeeded;
                                // any exception skips it and shows a toast.
                                ordersRepository.deleteOrder(order)
                                close()
                            } catch (e: Exception) {
                                handleApiError(e)
                            } finally {
                                loadingDialog.dismiss()
                            }
                        }
                    }
                    .setNegativeButton(R.string.no) { _, _ -> }
                    .show()
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
        }
    }

    private fun handleApiError(error: Throwable) {
        // Nothing is shown if the fragment is no longer attached. A 404 is reported as an expired
        // cancellation time and a 405 as a card that was not posted.
        context?.let {
            it.handleNetworkError(error, FeedbackType.TOAST, hashMapOf(
                HttpURLConnection.HTTP_NOT_FOUND to R.string.error_postcard_cancelation_time_expired,
                HttpURLConnection.HTTP_BAD_METHOD to R.string.error_postcard_not_posted
            ))
        }
    }

    private fun reuseCard() {
        doWithCard { card ->
            lifecycleScope.launch {
                // The draft returned by the repository, not the loaded card, supplies the id
                // opened in the editor.
                val card = cardsRepository.toDraft(card)
                startActivity(CreateCardActivity.newIntent(requireContext(), card.id))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Nothing is inflated before the card loads; setUpCardView later invalidates the menu so
        // this runs again.
        doWithCard {
            if (it.isCancellable) {
                inflater.inflate(R.menu.menu_save, menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_save -> {
                save()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onColorSelection(dialog: ColorChooserDialog, selectedColor: Int) {
        // Colour chooser results are handled entirely by the helper, which reports back through
        // setCustomization.
        componentDelegateHelper.onColorSelection(dialog, selectedColor)
    }

    override fun onColorChooserDismissed(dialog: ColorChooserDialog) {
        componentDelegateHelper.onColorChooserDismissed(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the helper restore its state when onCreate runs again.
        componentDelegateHelper.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the helper first; only afterwards is a recipient edit handled.
        componentDelegateHelper.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EDIT_RECIPIENT_REQUEST && resultCode == Activity.RESULT_OK) {
            val recipient = AddressableFragment.getUpdatedRecipient(data)
            if (recipient != null) {
                // A new list is built, so submitList receives a different instance from
                // currentList.
                val currentRecipients = contactsAdapter.currentList.toMutableList()
                var index = -1
                for ((i, r) in currentRecipients.withIndex()) {
                    if (r.id == recipient.id) {
                        index = i
                        break
                    }
                }
                // The edited recipient replaces the entry with the same id; an unknown id is
                // ignored. Only the adapter's list changes, and nothing is sent to the API here.
                if (index != -1) {
                    currentRecipients[index] = recipient

                    contactsAdapter.submitList(currentRecipients)
                }
            }
        }
    }

    // Runs the block only once the card has been loaded
    private fun doWithCard(block: (CardOrder) -> Unit) {
        // Skips the block silently when the card has not been loaded.
        if (::card.isInitialized) {
            block(card)
        }
    }

    companion object {
        /**
         * Tells the recipient editor's result apart from the results that go to the helper.
         */
        private const val EDIT_RECIPIENT_REQUEST = 17683
        private const val ORDER_ID_EXTRA = "card:id:extra"

        @JvmStatic
        fun newInstance(orderId: Int): CardFragment {
            return CardFragment().apply {
                arguments = Bundle().apply {
                    putInt(ORDER_ID_EXTRA, orderId)
                }
            }
        }
    }
}

/*
 * Shows the order summary for a card being created and keeps its quantity, groups, recipients,
 * toggles and preview in step with the creation view model. onViewCreated wires the click
 * listeners, the observers and two fragment result listeners. processCard fills the views from a
 * Card, and it builds the preview only once enough sides exist and every layout they use has
 * loaded. Picking a contact in the recipient list renders the preview again with that contact as
 * the recipient. A quantity chosen in the dialog is written into the draft, saved and posted to
 * draftCardLiveData.
 */
package app.contacts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.adapters.GroupAdapter2
import app.cardflow.LayoutsRepository
import app.checkout.BaseCreationFragment
import app.checkout.CheckoutAdapter
import app.contact.dao.ContactRepository
import app.geometry.flattenMapsToLinkedHashMap
import app.jalrelix.adapter.CaptionButtonClickListener
import app.jalrelix.adapter.CaptionTextClickListener
import app.logging.CrashlyticsLogger
import app.offers.QuantityDialogFragment
import contacts.ContactAdapter
import io.valribex.android.R
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.databinding.FragmentCardOrderValidationBinding
import java.util.Date
import kotlinx.coroutines.launch
import viewbinding.viewBinding

class CardOrderValidationFragment :
    BaseCreationFragment(R.layout.fragment_card_order_validation) {

    /**
     * Read lazily from the arguments; the !! throws if the fragment was created without this
     * extra.
     */
    internal val size by lazy {
        requireArguments().getParcelable<Size>("extra:side:size")!!
    }

    private val product by lazy {
        requireArguments().getParcelable<Product>("extra:product")!!
    }

    private val priceCalculator by lazy {
        ContactRepository(requireContext())
    }

    private val previewRenderer by lazy {
        LayoutsRepository(requireContext())
    }

    /**
     * Starts at the moment the fragment is created and is passed into every Environment that
     * updateCardPreview builds.
     */
    internal var scheduledDate = Date()

    internal val binding by viewBinding(FragmentCardOrderValidationBinding::bind)
    private lateinit var contactsAdapter: ContactAdapter
    private lateinit var groupsAdapter: GroupAdapter2

    internal fun setUpCardList() {
        val adapter = CheckoutAdapter()
        binding.checkoutList.adapter = adapter
        // Each emission replaces the whole item list, so notifyDataSetChanged redraws every row.
        creationViewModel.extrasLiveData.observe(viewLifecycleOwner) { extras ->
            adapter.items = extras
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateCardPreview(
        card: Card,
        layouts: Map<Int, Layout>,
        parsedCustomizations: List<Map<String, BaseCustomization>>,
        recipient: Addressable?
    ) {
        // Merges the per-side customization maps into the single map that Environment.create
        // takes.
        val customizations = parsedCustomizations.flattenMapsToLinkedHashMap()

        val environment = Environment.create(
            customizations,
            recipient,
            scheduledDate,
            Environment.findMessageLayout(layouts.values),
            hasVideo = card.isVideo,
        )
        binding.cardView.bindSides(card.cardSides, layouts, environment, card.options)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the user is loaded again when this screen comes back from
        // another one.
        sharedViewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.send.setOnClickListener(CaptionTextClickListener(1, this))

        creationViewModel.calendarDates.observe(viewLifecycleOwner, AllowedDaysHandler(this))

        viewLifecycleOwner.lifecycleScope.launch { updateQuantityVisibility() }

        groupsAdapter = GroupAdapter2(NoOpGroupHandler)
        binding.groups.adapter = groupsAdapter

        binding.cardView.configure(product.isGreetingCard(), size)

        viewLifecycleOwner.lifecycleScope.launch { refreshViewState() }

        creationViewModel.isReadyLiveData.observe(viewLifecycleOwner, CardRotationHandler(this))

        sharedViewModel.observeUser().observe(viewLifecycleOwner, UserLoadedHandler(this))

        binding.clubValribexPush.actionButton.setOnClickListener(CaptionButtonClickListener(2, this))

        setUpCardList()

        // The chosen quantity goes into the draft, is saved, and is then posted so that observers
        // of draftCardLiveData get the updated draft.
        setFragmentResultListener("QUANTITY:REQUEST:KEY") { _, bundle ->
            val quantity = bundle.getInt("quantity:extra")
            creationViewModel.draftPostcard.quantity = quantity
            creationViewModel.saveDraft()
            creationViewModel.draftCardLiveData.postValue(creationViewModel.draftPostcard)
        }
        // Only a true flag triggers the reload; a missing key reads as false.
        setFragmentResultListener("updatePaymentMethod") { _, bundle ->
            if (bundle.getBoolean("key:update:result", false)) refresh()
        }
    }

    override suspend fun processCard(card: Card) {
        val contacts = priceCalculator.contactDao.findByIds(card.selectedIds)
        // Groups come from the draft's groupIds, not from the card passed in.
        val groups = creationViewModel.contactRepository.loadGroups(creationViewModel.draftPostcard.groupIds)
        groupsAdapter.submitList(groups)

        if (creationViewModel.isDraftValid()) {
            val settings = product.getFirstOptionWithSettings()?.settings
            // Runs only for a valid draft; the !! throws if the first option with settings has
            // none or the card's quantity is null. The count is passed twice, once to choose the
            // plural form and once as the format argument.
            val cardCount = settings!!.calculateTotal(card.quantity!!)
            binding.quantity.text = resources.getQuantityString(R.plurals.x_cards, cardCount, cardCount)
        }
        // Set again on each call, so the dialog always opens with the card from the latest call.
        binding.quantityContainer.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { showPresentationDialog(card) }
        }

        binding.magnetic.isChecked = creationViewModel.isDraftAvailable()
        // Skips the toggle animation so a state set in code shows at once.
        binding.magnetic.jumpDrawablesToCurrentState()
        binding.video.isChecked = creationViewModel.isDraftEditable()
        binding.video.jumpDrawablesToCurrentState()

        viewLifecycleOwner.lifecycleScope.launch { updateSendButton() }
        // The price lines follow the same draft as Send (its recipients, options and quantity).
        creationViewModel.launchDraftSync()

        val recipientCount = card.recipients.size
        binding.recipientsHeader.text = requireContext().resources
            .getQuantityString(R.plurals.x_recipients, recipientCount, recipientCount)

        // Only preview once every side of the card has been created
        if (card.cardSides.size < if (product.isGreetingCard()) 4 else 2) return

        val layouts = previewRenderer.getLayouts(product, card.layoutIds, null)
        val loadedLayoutIds = layouts.map { it.value.id }
        val usedLayoutIds = card.cardSides.map { it.layoutId }
        // Stops if any side's layout failed to load, since getValue below would throw for a
        // missing layoutId.
        if (!loadedLayoutIds.containsAll(usedLayoutIds)) return

        val parsedCustomizations = card.cardSides.map { side ->
            side.parseCustomizations(layouts.getValue(side.layoutId))
        }
        // Tapping a contact renders the preview again with that contact as the recipient.
        contactsAdapter = ContactAdapter { updateCardPreview(card, layouts, parsedCustomizations, it) }
        contactsAdapter.submitList(contacts)
        binding.recipients.adapter = contactsAdapter
        // The first contact is the default recipient; with no contacts the preview is built with a
        // null recipient.
        updateCardPreview(card, layouts, parsedCustomizations, contacts.firstOrNull())
    }

    companion object

    // A new payment card: the user, and with it the Club's state, is loaded again.
    private fun refresh() = sharedViewModel.reload()

    private suspend fun showPresentationDialog(card: Card) {
        try {
            QuantityDialogFragment.newInstance(
                product,
                card.quantity,
                creationViewModel.getPresentation()
            )
                .show(parentFragmentManager, null)
        } catch (e: Exception) {
            // A failure while building or showing the dialog is recorded instead of crashing the
            // screen.
            CrashlyticsLogger.recordException(e)
        }
    }
}

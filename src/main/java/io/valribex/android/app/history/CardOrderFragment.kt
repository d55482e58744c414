/*
 * Shows the details of one card order and lets the user edit its sides while the order can still
 * be canceled. onViewCreated reads the order from the local DAO using the id in the arguments,
 * fills in the dates, status, options and recipients, then calls bindOrder. bindOrder fetches the
 * full CardOrder and either shows a cover image or renders the sides through updateLayoutViews.
 * Editor results reach applyCustomization, through ComponentDelegate or CardComponentListener; it
 * stores per-side overrides and redraws that side. The save menu and the done action depend on
 * card being loaded, so bindOrder calls invalidateOptionsMenu once it is set.
 */
package io.valribex.android.app.history

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import contacts.ContactAdapter
import viewbinding.viewBinding
import app.stamp.ComponentDelegate
import app.api.DialogType
import app.api.ApiClient
import app.api.showError
import io.valribex.android.R
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ui.views.CardView
import io.valribex.android.app.utils.exceptions.ProductNotFoundException
import io.valribex.android.databinding.FragmentCardBinding
import java.util.Date
import kotlinx.coroutines.launch
import app.cardflow.LayoutsRepository
import app.ui.state.bindErrorView
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import app.history.ui.CardLinkClickListener
import app.history.ui.CardNotReceivedClickListener
import app.history.ui.CardUpdateAction
import app.history.ui.DispatchClickListener
import app.history.ui.FragmentClickListener
import app.history.ui.OrderRepository
import utils.DateUtils
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
import app.geometry.flattenMapsToLinkedHashMap

class CardOrderFragment : Fragment(R.layout.fragment_card) {

    private val binding by viewBinding(FragmentCardBinding::bind)
    /**
     * A getter, so bindErrorView runs on the current binding each time this is read instead of
     * being cached.
     */
    private val cardViewState get() = binding.cardViewContainer.bindErrorView()
    /**
     * requireArguments throws if the fragment was created without arguments.
     */
    private val cardId by lazy { requireArguments().getInt("card:id:extra") }

    internal val resourcesHelper by lazy { ApiClient.getInstance(requireContext()) }
    /**
     * Per-side overrides keyed by side index; getCustomizationsFor layers them over the parsed
     * customizations, and they are kept across re-renders.
     */
    internal val customizationsByIndex = SparseArrayCompat<Map<String, BaseCustomization>>()

    private val previewRepository by lazy { LayoutsRepository(requireContext()) }
    private val homeRepository by lazy { ProductRepository(requireContext()) }
    internal val orderRepository by lazy { OrderRepository(requireContext()) }
    internal val cardsRepository by lazy { CardsRepository(requireContext()) }

    /**
     * Parsed customizations, one map per side, assigned only in updateLayoutViews, which runs only
     * for reusable cards; applyCustomization checks isInitialized before reading it.
     */
    lateinit var customizations: List<Map<String, BaseCustomization>>
    /**
     * Set only when fetchCardOrder succeeds; withCardOrder guards every action that needs it.
     */
    lateinit var card: CardOrder
    /**
     * Message layout picked from the loaded layouts; null until updateLayoutViews runs, and passed
     * as is to Environment.create.
     */
    private var layout: Layout? = null
    /**
     * Created in onCreate; onActivityResult and onSaveInstanceState rely on it being set by then.
     */
    private lateinit var componentDelegateHelper: ComponentDelegate
    private val contactsAdapter by lazy { ContactAdapter(UpdateRecipientFunction(this)) }

    /**
     * Set in init so the options menu callbacks are enabled from construction, before onCreate.
     */
    init {
        setHasOptionsMenu(true)
    }

    /**
     * Returns an empty map when the product is not found; updateLayoutViews uses getValue for each
     * side's layoutId, so every side needs its id present in the result.
     */
    suspend fun loadLayouts(order: CardOrder): Map<Int, Layout> {
        // load product
        val product = homeRepository.loadProduct(order.productId) ?: return emptyMap()
        val ids = order.sides.map { it.layoutId }

        // only fetch required ids
        return previewRepository.getLayouts(product, ids, null)
    }

    // stores the customization and re-renders the side once the layouts are loaded
    private fun applyCustomization(
        index: Int,
        key: String,
        customization: BaseCustomization?
    ) {
        // A null customization is dropped and nothing is stored or re-rendered.
        if (customization == null) return

        val customizationsForIndex = customizationsByIndex[index] ?: emptyMap()
        // Map plus a pair replaces an existing key: if side 1 holds {"title" to A}, applying
        // ("title", B) leaves {"title" to B}, while ("body", C) adds a second entry.
        customizationsByIndex.put(index, customizationsForIndex + (key to customization))

        // Before the layouts are parsed the override is only stored; rendering needs the parsed
        // customizations.
        if (!::customizations.isInitialized) return
        // Rebuilds the merged map of every side, not only the edited one, so the environment sees
        // the values of all sides.
        val layouts = card.sides.indices.map { getCustomizationsFor(it) }
        val all = layouts.flattenMapsToLinkedHashMap()
        // first() throws NoSuchElementException on an empty list, so at least one recipient is
        // required.
        val addressable = card.recipients.first()
        val postedAt = Date(DateUtils.convertApiTime(card.postedAt))

        // Built with the same arguments as in updateLayoutViews, so a re-render uses the same
        // environment shape as the first render.
        val env = Environment.create(
            all,
            addressable,
            postedAt,
            layout,
            !card.hasMultipleQuantity,
            card.isVideo
        )
        // Only the edited side's LayoutView is redrawn, at the same index used to store the
        // override.
        binding.cardView.layoutViews[index]
            .renderCustomizations(this.getCustomizationsFor(index), env, index, null)
    }

    /**
     * Requires customizations to be initialized and index to be a valid side index. Overrides win
     * on key clashes: base {a to 1, b to 2} with override {b to 3} gives {a to 1, b to 3}.
     */
    private fun getCustomizationsFor(index: Int): Map<String, BaseCustomization> {
        val base = customizations[index]
        return if (customizationsByIndex.containsKey(index)) {
            base + customizationsByIndex[index]!!
        } else {
            base
        }
    }

    internal fun showError(e: Exception) {
        // Codes 404 and 405 get specific messages and other failures fall back to showError's
        // defaults; nothing is shown when the fragment has no context.
        context?.showError(
            e, DialogType.TOAST, hashMapOf(
                404 to R.string.error_postcard_cancelation_time_expired,
                405 to R.string.error_postcard_not_posted
            )
        )
    }

    /**
     * Shows the loading state, fetches the full order, then shows content or the error view. The
     * retry listener is reset on each call, so only one is active, and it re-runs this method with
     * the same Order.
     */
    suspend fun bindOrder(order: Order) {
        binding.cardViewContainer.showLoading()

        orderRepository.fetchCardOrder(order.itemId)
            .onSuccess { card ->
                this.card = card
                // The video link appears only when a video URL exists and the card is reusable.
                binding.seeVideo.visibility = if (card.videoAppUrl != null && card.isReusable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.seeVideo.setOnClickListener(CardLinkClickListener(card, this))
                // Makes onCreateOptionsMenu run again now that card is set, so withCardOrder can
                // add the save menu.
                requireActivity().invalidateOptionsMenu()

                // Replaces the recipients submitted from the DAO order in onViewCreated with those
                // of the fetched card.
                contactsAdapter.submitList(card.recipients)

                // only show card view if card is reusable
                (if (card.isReusable) View.VISIBLE else View.GONE).let {
                    binding.reuseCard.visibility = it
                    binding.cardView.visibility = it
                    binding.imageCover.visibility = if (it == View.VISIBLE) View.GONE else View.VISIBLE
                }

                // A missing product throws ProductNotFoundException from inside the success block,
                // so showContent below is not reached.
                val product = homeRepository.loadProduct(card.productId) ?: throw ProductNotFoundException(card.productId)
                val size = product.size

                if (!card.isReusable) {
                    // set imageSize
                    ConstraintSet().apply {
                        clone(binding.container)
                        // The ratio is written as "W:1"; for widthOverHeight 1.5 the constraint
                        // becomes "1.5:1".
                        getConstraint(binding.imageCover.id).layout.dimensionRatio = "${size.widthOverHeight()}:1"
                        applyTo(binding.container)
                    }

                    // A solid accent colour stands in while Glide loads the cover URL.
                    Glide.with(requireContext())
                        .load(card.orderCoverUrl)
                        .apply(
                            RequestOptions()
                                .placeholder(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.blueAccent)))
                        )
                        .into(binding.imageCover)
                } else {
                    updateLayoutViews(card, product, size)
                }

                binding.cardViewContainer.showContent()

            }.onFailure {
                binding.cardViewContainer.showError()
            }

        // rebind errorView click
        cardViewState.retryButton.setOnClickListener {
            lifecycleScope.launch { bindOrder(order) }
        }
    }

    /**
     * Must run before any edit can be redrawn: it assigns customizations and layout, which
     * applyCustomization and getCustomizationsFor read. The card view is configured before the
     * layouts load so the sides bind to the right size.
     */
    private suspend fun updateLayoutViews(card: CardOrder, product: Product, size: Size) {
        binding.cardView.configure(product.isGreetingCard(), size)
        val layouts = loadLayouts(card)
        customizations = card.sides.map {
            // getValue throws NoSuchElementException when a side's layoutId is missing from the
            // loaded layouts.
            it.parseCustomizations(layouts.getValue(it.layoutId))
        }
        val customizations = this.customizations.flattenMapsToLinkedHashMap()
        layout = Environment.findMessageLayout(layouts.values)
        // Only cancelable cards get edition mode and the press listener; static mode leaves none
        // set.
        if (card.isCancelable) {
            binding.cardView.layoutViewMode = LayoutView.Mode.EDITION
            binding.cardView.setComponentPressedListener(CardComponentListener())
        } else {
            binding.cardView.layoutViewMode = LayoutView.Mode.STATIC
        }
        val environment = Environment.create(
            customizations,
            card.recipients.first(),
            Date(DateUtils.convertApiTime(card.postedAt)),
            layout,
            !card.hasMultipleQuantity,
            card.isVideo
        )
        binding.cardView.bindSides(card.sides, layouts, environment, card.options)
    }

    /**
     * Inner class so it can reach the fragment's customizations and delegate.
     */
    inner class CardComponentListener : CardView.ComponentListener {
        override fun onComponentPressed(id: Int, component: Component, view: View) {
            // Image components never open the editor; the editor gets the side's current merged
            // customizations.
            if (component is Image) return
            componentDelegateHelper.openEditor(component, id, getCustomizationsFor(id))
        }

        override fun onCustomizationSet(
            index: Int,
            component: Component,
            view: View,
            customization: BaseCustomization
        ) {
            // empty
        }

        override fun onStringCustomizationSet(
            index: Int,
            key: String,
            customization: BaseCustomization?
        ) {
            // Routes string customizations into the same merge-and-redraw path as
            // ComponentDelegate results.
            applyCustomization(index, key, customization)
        }
    }

    /**
     * Silently does nothing until the card has been fetched.
     */
    internal fun withCardOrder(action: (CardOrder) -> Unit) {
        if (::card.isInitialized) action(card)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The delegate sees every result first; the recipient update below applies only to request
        // 17683 with RESULT_OK.
        componentDelegateHelper.handleActivityResult(requestCode, resultCode, data)

        if (requestCode == 17683 && resultCode == Activity.RESULT_OK) {
            // A missing extra or a null intent ends handling here.
            val updatedRecipient = data?.getParcelableExtra<Recipient>("updated:recipient:result") ?: return
            val currentList = contactsAdapter.currentList
            val position = currentList.indexOfFirst { it.id == updatedRecipient.id }
            // indexOfFirst returns -1 when no recipient has that id, which equals
            // RecyclerView.NO_POSITION, so unknown recipients are ignored.
            if (position != RecyclerView.NO_POSITION) {
                // Submits a modified copy and leaves the current list untouched, with the updated
                // recipient at its old position.
                contactsAdapter.submitList(
                    currentList.toMutableList().apply {
                        set(position, updatedRecipient)
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate restores its state from savedInstanceState, and its callback feeds editor
        // results into applyCustomization.
        componentDelegateHelper = ComponentDelegate(this, savedInstanceState) { index, key, customization ->
            applyCustomization(index, key, customization)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // menu_save is inflated only for a loaded, cancelable card; before loading, the menu stays
        // empty until invalidateOptionsMenu.
        withCardOrder(SaveMenuAction(menu, inflater))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.done) {
            // Returns true even when card is not yet loaded and the update action is skipped.
            withCardOrder(CardUpdateAction(this))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        componentDelegateHelper.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle scope cancels this work when the view is destroyed, unlike the
        // fragment scope used by the retry button.
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing order ends the activity rather than showing an empty screen.
            val order = orderRepository.orderDao.getOrderById(cardId)
            // close the screen when the order no longer exists
            if (order != null) {
                requireActivity().title = order.product.name

                val context = requireContext()

                val status = order.status

                // Unsent orders show ordered and scheduled dates; sent orders show the dispatch
                // date as the sent date, hide the scheduled line and offer to report the card as
                // not received.
                if (status != Order.Status.SENT) {
                    binding.cardOrderedAt.text = getString(
                        R.string.card_ordered_at,
                        "\n" + DateUtils.formatDate(context, order.postedAt)
                    )
                    binding.cardScheduledAt.text = getString(
                        R.string.card_scheduled_at,
                        "\n" + DateUtils.formatDate(context, order.dispatchExpectedAt)
                    )
                } else {
                    binding.cardOrderedAt.text = getString(
                        R.string.card_sent_at,
                        "\n" + DateUtils.formatDate(context, order.dispatchExpectedAt)
                    )
                    binding.cardScheduledAt.visibility = View.GONE
                    binding.askResend.visibility = View.VISIBLE
                }

                // The when covers the four statuses; only SCHEDULED adds a time, its cancelation
                // limit.
                binding.cardStatus.text = when (status) {
                    Order.Status.SCHEDULED -> getString(
                        R.string.card_editable_until,
                        DateUtils.formatDateTime(order.cancelationLimitAt)
                    )
                    Order.Status.PREPARING -> getString(R.string.card_printing)
                    Order.Status.SENT -> getString(R.string.card_sent)
                    Order.Status.CANCELED -> getString(R.string.card_canceled)
                }.uppercase()

                binding.cardStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        OrderAdapter.StatusColorResolver.statusColor(status)
                    )
                )
                // Non-cancelable orders relabel the button as hide; the same DispatchClickListener
                // handles both labels.
                if (!order.isCancelable) {
                    binding.cancelCard.text = getString(R.string.hide_order)
                }

                // remove the option views added by a previous binding to avoid duplicates
                for (viewId in binding.optionsFlow.referencedIds) {
                    binding.container.removeView(binding.container.findViewById(viewId))
                }

                order.options?.forEach { option ->
                    (LayoutInflater.from(context).inflate(R.layout.item_order_option, null) as TextView).also {
                        // Each option view gets a fresh id so the Flow helper can reference it,
                        // and is added to both the container and the Flow.
                        it.id = View.generateViewId()
                        it.text = option
                        binding.container.addView(it)
                        binding.optionsFlow.addView(it)
                    }
                }
                // The count is both the plural selector and the format argument: 1 picks the
                // singular form, 3 the plural with "3".
                binding.cardRecipients.text = requireContext().resources.getQuantityString(
                    R.plurals.x_recipients, order.recipients.size, order.recipients.size
                )

                val linearLayoutManager = LinearLayoutManager(this@CardOrderFragment.context)
                // The divider follows the layout manager's orientation.
                binding.cardRecipientsList.addItemDecoration(
                    DividerDecoration(requireContext(), linearLayoutManager.orientation)
                )
                binding.cardRecipientsList.apply {
                    layoutManager = linearLayoutManager
                    adapter = contactsAdapter
                }
                contactsAdapter.submitList(order.recipients)

                binding.cancelCard.setOnClickListener(DispatchClickListener(this@CardOrderFragment, order))
                binding.reuseCard.setOnClickListener(FragmentClickListener(this@CardOrderFragment))
                binding.askResend.setOnClickListener(CardNotReceivedClickListener(this@CardOrderFragment, order))

                // Runs last, after the static fields and listeners are bound, and suspends until
                // the fetch ends.
                bindOrder(order)
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * A function object so the menu and inflater reach withCardOrder, which calls it only once the
     * card is loaded.
     */
    private class SaveMenuAction(private val menu: Menu, private val inflater: MenuInflater) : (CardOrder) -> Unit {
        override fun invoke(card: CardOrder) {
            if (card.isCancelable) {
                inflater.inflate(R.menu.menu_save, menu)
            }
        }
    }

    companion object
}

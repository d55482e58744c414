/*
 * Shows the last review step before a card order is sent: the card preview, recipients, groups,
 * quantity, paid options, cost and a send date. Arguments give the size and format, and the
 * inherited viewModel supplies and stores the order state. onViewCreated wires the static views
 * once, then observeDraft refreshes the dynamic parts from each draft it receives. The chosen date
 * is kept in scheduledDate and read by setCard. setCard redraws the preview for one recipient and
 * is called again whenever a contact is tapped.
 */
package io.valribex.android.app.ui.views.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.github.rongi.rotate_layout.layout.RotateLayout
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

import io.valribex.android.R
import io.valribex.android.app.adapter.GroupsAdapter
import io.valribex.android.app.adapter.contacts.ContactsAdapter
import io.valribex.android.app.contact.ContactsRepository
import io.valribex.android.app.creation.BaseCreationFragment
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.iguane.domain.LayoutsRepository
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.set.StepQuantityPickerDialogFragment
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.ui.views.CardView
import io.valribex.android.app.utils.ValribexDateUtils
import io.valribex.android.app.utils.NotWorkingDays
import io.valribex.android.app.utils.addOnClickListener
import io.valribex.android.app.utils.group
import io.valribex.android.app.utils.setConstraintRatio

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.launch

class OrderValidationFragment : BaseCreationFragment() {

    private val size: Size by lazy {
        // The !! throws if the arguments lack this entry; newInstance always supplies both
        // SIDE_SIZE_EXTRA and FORMAT_EXTRA.
        requireArguments().getParcelable<Size>(SIDE_SIZE_EXTRA)!!
    }

    internal val format: Format by lazy {
        requireArguments().getParcelable<Format>(FORMAT_EXTRA)!!
    }

    /**
     * This list must not be empty, because setUpLayout reads first() and would throw
     * NoSuchElementException.
     */
    private val allowedSendDays: List<Calendar> = NotWorkingDays.getAllowedDays()

    private val dateValidator: DateValidatorBusinessDays by lazy {
        DateValidatorBusinessDays(allowedSendDays)
    }

    private lateinit var groupsAdapter: GroupsAdapter
    private lateinit var contactsAdapter: ContactsAdapter

    private val contactsRepository by lazy {
        ContactsRepository(requireContext())
    }

    private val layoutsRepository by lazy {
        LayoutsRepository(requireContext())
    }

    /**
     * This initial value is overwritten in setUpLayout with the first allowed day before the user
     * sees it.
     */
    private var scheduledDate = Date()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_order_validation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setUpLayout must run first because it assigns the lateinit groupsAdapter that
        // observeDraft uses. Reading it earlier throws UninitializedPropertyAccessException.
        setUpLayout()

        initOptions()

        observeRotation()

        // The fragment-ktx listener is registered on parentFragmentManager. That is the same
        // manager observeDraft shows the quantity picker on, so the picker's result comes back
        // here.
        setFragmentResultListener("QUANTITY:REQUEST:KEY") { _, bundle ->
            val quantity = StepQuantityPickerDialogFragment.getResult(bundle)
            viewModel.setQuantity(quantity)
        }
    }

    private fun setUpLayout() {
        requireView().findViewById<Button>(R.id.send).setOnClickListener {
            onNext()
        }

        requireView().findViewById<LinearLayout>(R.id.scheduled_date_container).setOnClickListener {
            openDatePicker()
        }

        // After recreation the fragment manager restores a dialog left open under this tag, but
        // listeners are not restored with it. Without this step, confirming a restored picker
        // would do nothing.
        @Suppress("UNCHECKED_CAST")
        (childFragmentManager.findFragmentByTag("dialogPicker") as? MaterialDatePicker<Long>)
            ?.let { attachDateListener(it) }

        // Only the field and the label change here, so the first allowed day is shown by default.
        setScheduledDate(allowedSendDays.first().time)

        requireView().findViewById<ImageButton>(R.id.cost_info).setOnClickListener { _ ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Bundles open the general product page by format code; other formats open the
                // details page with the whole format.
                if (viewModel.isBundle()) {
                    ProductPresentationActivity.launchProductPage(requireActivity(), format.code)
                } else {
                    ProductPresentationActivity.launchProductPageDetails(
                        requireActivity(),
                        format
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            if (!viewModel.isBundle()) {
                requireView().findViewById<View>(R.id.quantity_container).visibility = View.GONE
            }
        }

        // Group taps are ignored.
        groupsAdapter = GroupsAdapter { }
        requireView().findViewById<RecyclerView>(R.id.groups).adapter = groupsAdapter

        requireView().findViewById<CardView>(R.id.card_view).init(format.isGreeting, size)
    }

    private fun initOptions() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (!viewModel.canToggleMagneticOption()) {
                requireView().findViewById<View>(R.id.magnetic_container).visibility = View.GONE
            } else {

                // The cost label reads, for example, "+ 3 credits" when the cost is 3, with the
                // plural form picked from the cost.
                val cost = viewModel.getMagneticOptionCost()
                requireView().findViewById<TextView>(R.id.magnetic_cost).text =
                    "+ " + resources.getQuantityString(R.plurals.x_credits, cost, cost)

                addOnClickListener(requireView().findViewById<Group>(R.id.magnetic_container)) {
                    viewModel.toggleMagnetic()
                }
            }

            if (!viewModel.canToggleVideoOption()) {
                requireView().findViewById<View>(R.id.video_container).visibility = View.GONE
            } else {
                // The !! throws if the video option can be toggled but has no cost.
                val cost = viewModel.getVideoOptionCost()!!
                requireView().findViewById<TextView>(R.id.video_cost).text =
                    "+ " + resources.getQuantityString(R.plurals.x_credits, cost, cost)

                addOnClickListener(requireView().findViewById<Group>(R.id.video_container)) {
                    viewModel.toggleVideo()
                }
            }

            // Both checks run after the blocks above in the same coroutine, so they see the
            // visibility those blocks just set. For example, with magnetic hidden and video shown,
            // the header stays visible.
            if (requireView().findViewById<View>(R.id.magnetic_container).visibility != View.VISIBLE && requireView().findViewById<View>(
                    R.id.video_container
                ).visibility != View.VISIBLE
            ) {
                requireView().findViewById<View>(R.id.options_header).visibility = View.GONE
            }
        }
    }

    private fun observeRotation() {
        // When rotation is true, the container gets the inverse ratio and the layout turns 90
        // degrees; otherwise it gets the normal ratio at 0 degrees.
        viewModel.getRotation().observe(viewLifecycleOwner) { rotation ->
            setConstraintRatio(
                requireView().findViewById(R.id.card_rotate_container),
                requireView().findViewById<ConstraintLayout>(R.id.container),
                if (rotation) size.inverseRatio() else size.ratio()
            )

            requireView().findViewById<RotateLayout>(R.id.card_rotate_container)
                .setAngle(if (rotation) 90 else 0)
        }
    }

    private fun setScheduledDate(value: Date) {
        scheduledDate = value
        // The date is formatted with the device's default locale and the default date style.
        requireView().findViewById<TextView>(R.id.scheduled_date).text =
            SimpleDateFormat.getDateInstance().format(value)
    }

    private fun openDatePicker() {
        val now = ValribexDateUtils.getFrenchCalendar()
        // setStart reads the current time before the apply block moves now forward one year. The
        // window therefore runs from today to one year later, and dateValidator limits the days
        // within it.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setStart(now.timeInMillis)
            // End one year in the future
            .setEnd(now.apply { add(Calendar.YEAR, 1) }.timeInMillis)
            .setValidator(dateValidator)

        val picker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraintsBuilder.build())
            .setSelection(scheduledDate.time + TimeZone.getDefault().getOffset(scheduledDate.time))
            .build()
        attachDateListener(picker)

        picker.show(childFragmentManager, "dialogPicker")
    }

    /**
     * This is used both for new pickers and for ones restored by tag, so confirming a date behaves
     * the same in both cases.
     */
    private fun attachDateListener(picker: MaterialDatePicker<Long>) {
        picker.apply {
            addOnPositiveButtonClickListener {
                // The selection arrives as UTC midnight of the picked day and is passed, as local
                // midnight of that day, to both the view model and the label.
                val date = Date(it - TimeZone.getDefault().getOffset(it))
                viewModel.setScheduledDate(date)
                setScheduledDate(date)
            }
        }
    }

    override suspend fun observeDraft(draft: Card) {
        // Only displayedRecipients are resolved to contacts for the list, while the header below
        // counts draft.recipients.
        val recipients = contactsRepository.getContacts(draft.displayedRecipients)
        val groups = viewModel.getGroups()

        groupsAdapter.submitList(groups)

        if (viewModel.isBundle()) {
            // For a bundle, both the format's bundleSettings and the draft quantity must be
            // non-null, or the !! throws.
            val bundleSettings = format.bundleSettings!!

            val quantity = draft.quantity!!
            // The step quantity stored in the draft is turned into a card count for the plural
            // label.
            val quantities = bundleSettings.getQuantity(quantity)

            requireView().findViewById<TextView>(R.id.quantity).text =
                resources.getQuantityString(R.plurals.x_cards, quantities, quantities)
        }

        // The picker opens with the current quantity, and its choice reaches viewModel through the
        // listener set in onViewCreated.
        requireView().findViewById<LinearLayout>(R.id.quantity_container).setOnClickListener {
            StepQuantityPickerDialogFragment.newInstance(format, draft.quantity)
                .show(parentFragmentManager, null)
        }

        requireView().findViewById<CheckBox>(R.id.magnetic).apply {
            isChecked = viewModel.isMagnetic()
            // This skips the check animation, so a refresh does not look like a user toggle.
            jumpDrawablesToCurrentState()
        }
        requireView().findViewById<CheckBox>(R.id.video).apply {
            isChecked = viewModel.hasVideo()
            jumpDrawablesToCurrentState()
        }
        // The credit total is truncated to an Int for both the send button and the cost label.
        val neededCredits = viewModel.getNeededCredits().toInt()

        requireView().findViewById<Button>(R.id.send).setButtonsCredits(
            neededCredits,
            getString(R.string.send)
        )

        requireView().findViewById<TextView>(R.id.recipients_header).text =
            requireContext().resources.getQuantityString(
                R.plurals.x_recipients,
                draft.recipients.size,
                draft.recipients.size
            )

        requireView().findViewById<TextView>(R.id.cost).text =
            resources.getQuantityString(R.plurals.x_credits, neededCredits, neededCredits)

        // Skip until every side of the card exists
        if (draft.sides.size < (if (format.isGreeting) 4 else 2))
            return

        val layouts = layoutsRepository.getLayouts(format, draft.layoutIds)

        // If any side names a layout that was not loaded, the preview is skipped. Without this
        // check, layouts.getValue below would throw NoSuchElementException.
        if (!(layouts.values.map { it.id })
                .containsAll(draft.sides.map { it.layoutId })
        ) {
            return
        }
        // There is one customization map per side, in side order.
        val customizations = draft.sides.map { it.getCustomizations(layouts.getValue(it.layoutId)) }

        // A new adapter is built on each draft, so its tap handler uses this draft's layouts.
        // Tapping a contact redraws the preview addressed to that contact.
        contactsAdapter = ContactsAdapter {
            setCard(draft, layouts, customizations, it)
        }

        contactsAdapter.submitList(recipients)

        requireView().findViewById<RecyclerView>(R.id.recipients).adapter = contactsAdapter

        // The preview starts with the first recipient, or with none when the list is empty.
        setCard(draft, layouts, customizations, recipients.firstOrNull())
    }

    companion object {
        private const val SIDE_SIZE_EXTRA = "extra:side:size"
        private const val FORMAT_EXTRA = "extra:format"

        fun newInstance(size: Size, format: Format) = OrderValidationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SIDE_SIZE_EXTRA, size)
                putParcelable(FORMAT_EXTRA, format)
            }
        }
    }

    /**
     * This reads scheduledDate when it is called, so the preview shows whatever date was last set.
     * The isBundle flag is negated before it is passed to Environment.fromCustomizations.
     */
    internal fun setCard(
        draft: Card,
        layouts: Map<Int, Layout>,
        customizations: List<Map<String, BaseCustomization>>,
        recipient: Addressable?
    ) {
        requireView().findViewById<CardView>(R.id.card_view)
            .set(
                draft.sides,
                layouts,
                Environment.fromCustomizations(
                    group(customizations),
                    recipient,
                    scheduledDate,
                    Environment.getMessageLayout(layouts.values),
                    !draft.isBundle,
                    draft.hasVideo()
                )
            )
    }
}

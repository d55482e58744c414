/*
 * Shows the review step before sending: a product preview, the recipient and group lists, the
 * quantity, the price and either an options list or a scheduled send date. The fragment reads its
 * Format from the arguments and shares CreateIxritraViewModel with its activity; each observe
 * method binds one LiveData of that model to its views. Choices made in dialogs (quantity picker,
 * options selector, date picker) go back into the view model, which then refreshes the bound
 * views. Pressing send hands control to the activity through CreationListener.onNext.
 */
package io.valribex.android.app.ixritra

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import io.valribex.android.R
import io.valribex.android.app.adapter.GroupsAdapter
import io.valribex.android.app.adapter.contacts.ContactsAdapter
import io.valribex.android.app.creation.BaseCreationFragment
import io.valribex.android.app.creation.CreationListener
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.creation.CreateIxritraViewModel
import io.valribex.android.app.ixritra.options.OptionsMapper
import io.valribex.android.app.ixritra.options.OptionsSelectorDialogFragment
import io.valribex.android.app.ixritra.validation.OptionsValidationAdapter
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.ui.views.cards.DateValidatorBusinessDays
import io.valribex.android.app.ui.views.product.ProductView
import io.valribex.android.app.utils.ValribexDateUtils
import io.valribex.android.app.utils.NotWorkingDays
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements SelectQuantityListener so the quantity dialog, targeted at this fragment, can report
 * its choice through onQuantitySelected.
 */
class IxritraValidationFragment : Fragment(R.layout.fragment_ixritra_validation),
    AlbumQuantityPickerDialogFragment.SelectQuantityListener {

    /**
     * Scoped to the activity, so the state built in earlier creation steps is what this screen
     * shows and edits.
     */
    val viewModel: CreateIxritraViewModel by activityViewModels()
    /**
     * Requires creation through newInstance: without the FORMAT_ARG parcelable, the !! throws the
     * first time format is read.
     */
    private val format by lazy { requireArguments().getParcelable<Format>(FORMAT_ARG)!! }

    private val recipientsAdapter by lazy { ContactsAdapter() }
    private val groupsAdapter by lazy { GroupsAdapter() }

    /**
     * Computed when the fragment is built; observeScheduleDate takes first() of it, which throws
     * if the list is empty.
     */
    private val allowedSendDays = NotWorkingDays.getAllowedDays()

    private val dateValidator by lazy {
        DateValidatorBusinessDays(allowedSendDays)
    }

    /**
     * Local copy of the shown date, used to preselect the day when the picker opens.
     */
    private var scheduledDate: Date = Date()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeIxritra()
        observeRecipients()
        observeQuantity()
        observePrice()

        // Gazettes get a schedulable send date and no options; every other format gets options and
        // no date row.
        if (format.isGazette) {
            view.findViewById<View>(R.id.options_container).visibility = View.GONE
            view.findViewById<TextView>(R.id.price_per).setText(R.string.price_per_gazette)

            observeScheduleDate()
        } else {
            view.findViewById<View>(R.id.scheduled_date_container).visibility = View.GONE
            view.findViewById<TextView>(R.id.price_per).setText(R.string.price_per_ixritra)

            observeOptions()
        }

        view.findViewById<ImageButton>(R.id.cost_info).setOnClickListener {
            ProductPresentationActivity.launchProductPage(
                requireActivity(),
                format.code
            )
        }

        view.findViewById<LinearLayout>(R.id.quantity_container).setOnClickListener {
            // Assumes the view model already holds a quantity; a null value throws here.
            val quantity = viewModel.quantity.value!!
            AlbumQuantityPickerDialogFragment.newInstance(
                quantity,
                if(format.isGazette)
                    R.plurals.gazettes
                else
                    R.plurals.photobooks
            ).apply {
                // Makes this fragment the target, so the dialog can return the picked value to
                // onQuantitySelected.
                setTargetFragment(this@IxritraValidationFragment, QUANTITY_PICKER_REQUEST)
            }.show(parentFragmentManager, null)
        }

        // The hosting activity must implement CreationListener, or the cast throws
        // ClassCastException.
        view.findViewById<Button>(R.id.send).setOnClickListener {
            (activity as CreationListener).onNext()
        }
    }

    private fun observeIxritra() {
        // The view is sized once from the page size before any layout items reach it.
        requireView().findViewById<ProductView>(R.id.product_view).init(format.page.size)
        viewModel.product.observe(viewLifecycleOwner) { item ->
            requireView().findViewById<ProductView>(R.id.product_view).setViewItems(item.layoutViewItems)
        }
    }

    private fun observeRecipients() {
        requireView().findViewById<RecyclerView>(R.id.recipients_list).adapter = recipientsAdapter
        requireView().findViewById<RecyclerView>(R.id.group_recipients_list).adapter = groupsAdapter

        viewModel.recipients.observe(viewLifecycleOwner) { state ->
            val recipientsCount = state.count()
            requireView().findViewById<TextView>(R.id.recipients_header).text =
                resources.getQuantityString(R.plurals.x_recipients, recipientsCount, recipientsCount)
            requireView().findViewById<TextView>(R.id.recipients_count).text = recipientsCount.toString()
            // Individual recipients and groups go to two separate lists, while the header and
            // count show state.count().
            recipientsAdapter.submitList(state.recipients)
            groupsAdapter.submitList(state.groups)
        }
    }


    private fun observeQuantity() {
        viewModel.quantity.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.quantity).text = it.toString()
        }
    }

    private fun observePrice() {
        viewModel.priceState.observe(viewLifecycleOwner) { state ->
            requireView().findViewById<TextView>(R.id.price_per_album).text =
                resources.getQuantityString(R.plurals.x_credits, state.credits, state.credits)
            requireView().findViewById<TextView>(R.id.cost).text =
                resources.getQuantityString(R.plurals.x_credits, state.totalPrice, state.totalPrice)

            val sendButton = requireView().findViewById<Button>(R.id.send)
            // The send button label includes the total price.
            BaseCreationFragment.setButtonsCredits(sendButton, state.totalPrice, getString(R.string.send))
        }
    }

    private fun observeOptions() {
        val adapter = OptionsValidationAdapter {
            // Credits passed to the selector exclude what the current options already cost: with
            // 10 credits and options costing 3, the dialog gets 7.
            val userCredits = viewModel.priceState.value!!.credits - OptionsMapper.getOptionsCost(
                format.options,
                viewModel.ixritraOptions,
            )
            OptionsSelectorDialogFragment
                .newInstance(format.options, userCredits, viewModel.ixritraOptions)
                .show(parentFragmentManager, null)

                // Registered on each click; the result stored under "options:result" is decoded
                // and written to the view model, which refreshes the list below.
                setFragmentResultListener("options:result") { _, bundle ->
                    viewModel.setOptions(OptionsSelectorDialogFragment.getSerializedOptions(bundle))
                }
        }
        requireView().findViewById<RecyclerView>(R.id.options_list).adapter = adapter

        viewModel.options.observe(viewLifecycleOwner) { options ->
            adapter.submitList(options)
        }
    }

    private fun observeScheduleDate() {
        viewModel.scheduledDate.observe(viewLifecycleOwner) { date ->
            setScheduledDate(date)
        }

        requireView().findViewById<LinearLayout>(R.id.scheduled_date_container).setOnClickListener {
            openDatePicker()
        }

        // A picker shown before a configuration change is restored by the child manager under this
        // tag, but its click listener is not, so it is attached again here.
        @Suppress("UNCHECKED_CAST")
        (childFragmentManager.findFragmentByTag("dialogPicker") as? MaterialDatePicker<Long>)
            ?.let { attachDateListener(it) }

        // Each time the view is created, the shown date resets to the first allowed day; only the
        // local field changes, not the view model.
        val firstDay = allowedSendDays.first().time
        setScheduledDate(firstDay)
    }

    private fun setScheduledDate(date: Date) {
        scheduledDate = date
        // Uses the default locale's date style.
        requireView().findViewById<TextView>(R.id.scheduled_date).text =
            SimpleDateFormat.getDateInstance().format(date)
    }

    private fun openDatePicker() {
        val now = ValribexDateUtils.getFrenchCalendar()
        // setStart reads now before the apply block adds a year to the same Calendar, so the range
        // runs from today to one year ahead.
        val constraints = CalendarConstraints.Builder()
            .setStart(now.timeInMillis)
            .setEnd(now.apply { add(Calendar.YEAR, 1) }.timeInMillis)
            .setValidator(dateValidator)
            .build()
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraints)
            .setSelection(scheduledDate.time)
            .build()
        attachDateListener(datePicker)

        // The tag must match the lookup in observeScheduleDate for restored pickers to get their
        // listener.
        datePicker.show(childFragmentManager, "dialogPicker")
    }

    private fun attachDateListener(datePicker: MaterialDatePicker<Long>) {
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns the selection as epoch milliseconds.
            val selectedDate = Date(it)
            // Writes both the view model and the local field, so the next picker opening
            // preselects this day.
            viewModel.setScheduledDate(selectedDate)
            setScheduledDate(selectedDate)
        }
    }

    override fun onQuantitySelected(quantity: Int) {
        // The quantity observer then updates the shown value.
        viewModel.setQuantity(quantity)
    }

    companion object {
        private const val FORMAT_ARG = "format:arg"

        /**
         * Request code for the targeted quantity dialog.
         */
        private const val QUANTITY_PICKER_REQUEST = 0x111

        /**
         * Only supported entry point, since it stores the format the lazy property reads.
         */
        fun newInstance(format: Format) = IxritraValidationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(FORMAT_ARG, format)
            }
        }
    }


}

/*
 * Drives the screen where a product's ixritra is checked before sending, using two activity-scoped
 * view models that it shares with sibling screens. Every observer is bound to the view's
 * lifecycle, so the binding is only touched while the view exists. Gazette products show a
 * scheduled date and hide the options list; any other product hides the date and shows the
 * options. Quantity changes come back from the picker dialog through onValueChanged, which updates
 * the model and starts a new draft. Send saves the ixritra with the current scheduled date and
 * then runs the subscription check.
 */
package app.ixritra.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.adapters.GroupAdapter2
import app.checkout.CheckoutAdapter
import app.offers2.SubscriptionViewModel
import app.options.OptionValidationAdapter
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import editor.IxritraViewModel
import binding.FragmentIxritraValidationBinding
import contacts.ContactAdapter
import androidx.fragment.app.setFragmentResultListener
import io.valribex.android.R
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.onepunch.models.Product
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * Acts as the quantity dialog's ValueListener, so the picker's result arrives in onValueChanged.
 */
class IxritraValidationFragment : Fragment(R.layout.fragment_ixritra_validation),
	QuantityPickerDialog.ValueListener
{
	internal val binding: FragmentIxritraValidationBinding by viewBinding(FragmentIxritraValidationBinding::bind)
	
	internal val productViewModel: IxritraViewModel by activityViewModels()
	
	private val validationViewModel: SubscriptionViewModel by activityViewModels()
	
	// The fragment must be created with a Product parcelable under "product:arg"; the !! throws on
	// first use if it is missing.
	private val product: Product by lazy {
		requireArguments().getParcelable<Product>("product:arg")!!
	}
	
	internal val recipientsAdapter: ContactAdapter by lazy {
		ContactAdapter(null)
	}
	
	internal val optionsAdapter: GroupAdapter2 by lazy {
		GroupAdapter2(null)
	}
	
	// Starts at the moment the fragment is built; in this class only the gazette branch replaces
	// it, so other products are saved with that creation time.
	internal var scheduledDate: Date = Date()
	
	private fun setupRecipientsList() {
		val checkoutAdapter = CheckoutAdapter()
		
		binding.checkoutList.adapter = checkoutAdapter
		
		// Each emission replaces the whole item list, so the adapter is told that everything
		// changed rather than given a diff.
		productViewModel.details.observe(viewLifecycleOwner) {
			checkoutAdapter.items = it
			checkoutAdapter.notifyDataSetChanged()
		}
	}
	
	private fun setupGroupRecipients() {
		val adapter = OptionValidationAdapter {
			viewLifecycleOwner.lifecycleScope.launch(block = OptionsLoadContinuation(this))
		}
		binding.optionsList.adapter = adapter
		
		productViewModel.options.observe(viewLifecycleOwner) {
			adapter.submitList(it)
		}
	}
	
	internal fun updateScheduledDate(scheduledDate: Date) {
		this.scheduledDate = scheduledDate
		
		// Shown in the default locale's medium date style.
		binding.scheduledDate.text = DateFormat.getDateInstance().format(scheduledDate)
	}
	
	override fun onResume() {
		super.onResume()
		
		// Runs on every resume, including the return from the subscription activity opened below,
		// so the user observer sees a fresh subscription state.
		validationViewModel.reload()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// The pager is sized from the product's page count before any page items are observed.
		binding.productView.initPager(product.page.size)
		
		productViewModel.pageItems.observe(viewLifecycleOwner, ProductItemObserver(this))
		
		binding.recipientsList.adapter = recipientsAdapter
		binding.groupRecipientsList.adapter = optionsAdapter
		
		productViewModel.recipientsAlias.observe(viewLifecycleOwner, RecipientsObserver(this))
		
		// The count is the book's quantity, and the price text (a total for every copy) goes to the
		// price line and the send button.
		productViewModel.pageCount.observe(viewLifecycleOwner, CountObserver(this))
		
		productViewModel.mergedState.observe(viewLifecycleOwner, PriceObserver(this))
		
		validationViewModel.observeUser().observe(viewLifecycleOwner) {
			// This only hides the Club banner; nothing here shows it again if the subscription
			// later turns inactive.
			if (it?.subscription?.isActive() == true) {
				binding.clubValribexPush.root.isVisible = false
			}
		}
		
		binding.clubValribexPush.actionButton.setOnClickListener {
			startActivity(SubscriptionFlowActivity.createIntent(requireContext()))
		}
		
		setupRecipientsList()
		
		if (product.isGazette()) {
			binding.optionsContainer.isVisible = false
			
			productViewModel.date.observe(viewLifecycleOwner) {
				updateScheduledDate(it)
			}
			
			productViewModel.dates.observe(viewLifecycleOwner, AllowedSendDaysHandler(this))
			
			// A picker restored with the screen has lost its listener, so it gets it again.
			@Suppress("UNCHECKED_CAST")
			(childFragmentManager.findFragmentByTag("dialogPicker") as? MaterialDatePicker<Long>)
				?.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener(DateSelectedHandler2(this)))
		} else {
			binding.scheduledDateContainer.isVisible = false
			
			setupGroupRecipients()
		}
		
		binding.quantityContainer.setOnClickListener {
			// The quantity text must hold a plain integer, or toInt throws before the dialog
			// opens.
			val quantity = binding.quantity.text.toString().toInt()
			QuantityPickerDialog().apply {
				arguments = bundleOf(
					"quantity:extra" to quantity,
					"name:res:extra" to if (product.isGazette()) R.plurals.gazettes else R.plurals.photobooks
				)
				// The dialog's Done hands the value back to its target fragment.
				setTargetFragment(this@IxritraValidationFragment, 0)
			}.show(parentFragmentManager, javaClass.simpleName)
		}
		
		binding.send.setOnClickListener {
			// Both calls run in one coroutine, so the ixritra is saved before the subscription
			// step starts.
			viewLifecycleOwner.lifecycleScope.launch {
				productViewModel.saveIxritra(scheduledDate)
				checkSubscription()
			}
		}
		
		setFragmentResultListener("updatePaymentMethod") { _, bundle ->
			if (bundle.getBoolean("key:update:result", false)) {
				viewLifecycleOwner.lifecycleScope.launch {
					// A new payment card: the user, and with it the Club's state, is loaded again.
					validationViewModel.reload()
					
					checkSubscription()
				}
			}
		}
	}
	
	override fun onValueChanged(value: Int) {
		// Writing pageCount as well as the model's quantity makes the count observer refresh the
		// quantity and price before the new draft is handled.
		productViewModel.ixritra.quantity = value
		productViewModel.pageCount.value = value
		
		productViewModel.handleNewDraft()
	}
	
	companion object
}

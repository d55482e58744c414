package app.ixritra.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.adapters.GroupAdapter2
import app.checkout.CheckoutAdapter
import app.offers2.SubscriptionViewModel
import app.options.OptionValidationAdapter
import editor.IxritraViewModel
import binding.FragmentIxritraValidationBinding
import contacts.ContactAdapter
import delegates.viewBinding
import io.valribex.android.R
import io.valribex.android.app.onepunch.models.Product
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.coroutines.launch
import results.setResultListener

class IxritraValidationFragment : Fragment(R.layout.fragment_ixritra_validation),
	QuantityPickerDialog.ValueListener
{
	private val binding: FragmentIxritraValidationBinding by viewBinding(FragmentIxritraValidationBinding::bind)
	
	private val productViewModel: IxritraViewModel by activityViewModels()
	
	private val validationViewModel: SubscriptionViewModel by activityViewModels()
	
	private val product: Product by lazy {
		// Requires the "product:arg" argument; throws on first access if it is absent.
		requireArguments().getParcelable<Product>("product:arg")!!
	}
	
	private val recipientsAdapter: ContactAdapter by lazy {
		ContactAdapter(clickListener = null)
	}
	
	private val optionsAdapter: GroupAdapter2 by lazy {
		GroupAdapter2(null)
	}
	
	// Stays the current time unless a gazette date arrives; non-gazette products are always saved
	// with it.
	private var scheduledDate: Date = Date()
	
	private fun setupRecipientsList() {
		val checkoutAdapter = CheckoutAdapter(0)
		
		binding.checkoutList.adapter = checkoutAdapter
		
		productViewModel.details.observe(viewLifecycleOwner) {
			checkoutAdapter.items = it
			checkoutAdapter.notifyDataSetChanged()
		}
	}
	
	private fun setupGroupRecipients() {
		val adapter = OptionValidationAdapter {
			viewLifecycleOwner.lifecycleScope.launch { productViewModel.editOption() }
		}
		binding.optionsList.adapter = adapter
		
		productViewModel.options.observe(viewLifecycleOwner) {
			adapter.submitList(it)
		}
	}
	
	private fun updateScheduledDate(scheduledDate: Date) {
		this.scheduledDate = scheduledDate
		
		binding.scheduledDate.text = DateFormat.getDateInstance().format(scheduledDate)
	}
	
	override fun onResume() {
		super.onResume()
		
		validationViewModel.reload()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		binding.productView.initPager(product.page.coords)
		
		productViewModel.pageItems.observe(viewLifecycleOwner) {
			binding.productView.setItems(it)
		}
		
		binding.recipientsList.adapter = recipientsAdapter
		binding.groupRecipientsList.adapter = optionsAdapter
		
		productViewModel.recipientsAlias.observe(viewLifecycleOwner) {
			binding.recipientsCount.text = it
		}
		
		productViewModel.pageCount.observe(viewLifecycleOwner) {
			binding.quantity.text = it.toString()
			
			// Total is unit price times page count, rounded half up to one decimal; e.g. 4.95 × 3
			// = 14.85 shows as "Go for 14.9€".
			BigDecimal(product.price).multiply(BigDecimal(it)).run {
				binding.send.text = "Go for ${setScale(1, RoundingMode.HALF_UP)}€"
			}
		}
		
		productViewModel.mergedState.observe(viewLifecycleOwner) {
			binding.cost.text = "${it.state.total}€"
		}
		
		validationViewModel.observeUser().observe(viewLifecycleOwner) {
			// Only hides the banner; a later non-member emission leaves it hidden.
			if (it.isValribex) {
				binding.clubValribexPush.root.isVisible = false
			}
		}
		
		binding.clubValribexPush.actionButton.setOnClickListener {
			viewLifecycleOwner.lifecycleScope.launch {
				validationViewModel.activateClubValribex()
			}
		}
		
		setupRecipientsList()
		
		if (product.isGazette) {
			binding.optionsContainer.isVisible = false
			
			productViewModel.date.observe(viewLifecycleOwner) {
				updateScheduledDate(it)
			}
			
			productViewModel.dates.observe(viewLifecycleOwner) {
				// Each dates emission replaces the click listener, so the picker always offers the
				// latest list.
				binding.scheduledDate.setOnClickListener { _ ->
					DatePickerDialog(it) { year, month, dayOfMonth ->
						updateScheduledDate(GregorianCalendar(year, month, dayOfMonth).time)
						
						// Runs after updateScheduledDate has stored the picked day, so the save
						// below gets the new date.
						viewLifecycleOwner.lifecycleScope.launch {
							productViewModel.saveIxritra(scheduledDate)
						}
					}.show(parentFragmentManager, javaClass.simpleName)
				}
			}
		} else {
			binding.scheduledDateContainer.isVisible = false
			
			setupGroupRecipients()
		}
		
		binding.quantityContainer.setOnClickListener {
			// Seeds the picker from the shown quantity; toInt throws until the pageCount observer
			// has written an integer there.
			QuantityPickerDialog(binding.quantity.text.toString().toInt())
				.show(parentFragmentManager, javaClass.simpleName)
		}
		
		binding.send.setOnClickListener {
			// Both calls run in one coroutine, so the ixritra is saved before the subscription
			// step starts.
			viewLifecycleOwner.lifecycleScope.launch {
				productViewModel.saveIxritra(scheduledDate)
				validationViewModel.handleSubscription()
			}
		}
		
		setResultListener("updatePaymentMethod") { _, bundle ->
			if (bundle.getBoolean("key:update:result", false)) {
				viewLifecycleOwner.lifecycleScope.launch {
					validationViewModel.commit(true)
					
					validationViewModel.handleSubscription()
				}
			}
		}
	}
	
	override fun onValueChanged(value: Int) {
		productViewModel.ixritra.quantity = value
		productViewModel.pageCount.value = value
		
		productViewModel.editPageNumber()
	}
	
	companion object
}

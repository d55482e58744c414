/*
 * Confirmation bottom sheet for quitting a subscription, whose subclasses supply only the title,
 * description and confirm-button strings. On confirm it asks the activity-scoped
 * SubscriptionViewModel to cancel the subscription whose id came in the arguments. It then follows
 * the view model's cancelEvents: on success the sheet closes and that subscription's details are
 * reloaded, and on error a long toast appears while the sheet stays open.
 */
package subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import app.ui.common.Result2 as Result
import binding.DualButtonBinding2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R

internal abstract class BaseQuitSubscriptionSheet : BottomSheetDialogFragment() {
    /**
     * Falls back to -2 only when the sheet has no arguments at all; a bundle that lacks the key
     * yields 0.
     */
    private val subscriptionId by lazy { arguments?.getInt("SUBSCRIPTION_ID_ARG") ?: -2 }
    private val viewModel by activityViewModels<SubscriptionViewModel>()
    private lateinit var binding: DualButtonBinding2

    @get:StringRes
    abstract val descriptionRes: Int

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val buttonRes: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DualButtonBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secondTextView.setText(getString(titleRes))
        binding.textView.setText(getString(descriptionRes))

        binding.secondButton.setText(getString(buttonRes))
        binding.firstButton.setText(getString(R.string.finally_no))

        binding.firstButton.setOnClickListener { dismiss() }
        binding.secondButton.setOnClickListener {
            viewModel.cancelSubscription(subscriptionId)
        }
        // Loading does nothing, so the sheet stays open until a success or error arrives.
        viewModel.cancelEvents.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> { }
                is Result.Success -> {
                    dismiss()
                    // Runs after dismiss(); the view model is scoped to the activity, so it
                    // outlives the closed sheet.
                    viewModel.loadDetails(subscriptionId)
                }
                is Result.Error -> Toast.makeText(
                    requireContext(),
                    R.string.common_error_unknown,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

/*
 * Shows a dialog where the user picks one choice per product option while the validate button
 * shows the resulting total. Input arrives as a parcelable in the arguments. The selection map
 * starts from that input, and every choice clicked in the adapter writes into the same map and
 * redraws the list and price through refreshOptions. Validating posts the map as JSON under the
 * options:result key and closes the dialog, and the receiver turns it back into a map with
 * decodeOptions.
 */
package io.valribex.android.app.ixritra.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.gson.Gson
import app.geometry.PriceFormatter
import app.checkout.BaseCreationFragment
import binding.ButtonListBinding
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import io.valribex.android.R
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import ixritra.options.OptionAdapter
import ixritra.options.OptionItemsMapper
import com.google.gson.reflect.TypeToken as TypeCapture
import java.math.BigDecimal

class OptionsSelectorDialogFragment : BaseDialogFragment() {
    companion object {
        private val gson = Gson()

        /**
         * Throws when the bundle lacks result:optionsString, so pass it the options:result bundle
         * only.
         */
        fun decodeOptions(args: Bundle): Map<String, String> =
            args
                .getString("result:optionsString")!!
                .let { optionsString ->
                    gson.fromJson<Map<String, String>>(optionsString, object : TypeCapture<Map<String, String>>() {}.type)
                }

        fun newInstance(data: IxritraCreationInputData): OptionsSelectorDialogFragment =
            OptionsSelectorDialogFragment().apply {
                this.arguments =
                    bundleOf(
                        "data:arg" to data,
                    )
            }
    }

    val inputDataLazy =
        lazy {
            // Read on first use only; throws when no data:arg parcelable is present in the
            // arguments.
            requireArguments().getParcelable<IxritraCreationInputData>("data:arg")!!
        }
    val inputData: IxritraCreationInputData
        get() = inputDataLazy.value

    val selectedOptionsLazy =
        lazy {
            // Uses the passed-in options when present; otherwise each option defaults to its first
            // choice, so options A(a1, a2) and B(b1) give {A=a1, B=b1}. A null or empty choice
            // list throws here.
            inputData.options?.toMutableMap() ?: inputData.presentation.options
                .associate {
                    it.code to it.choices!!.first().code
                }.toMutableMap()
        }

    val adapterLazy =
        lazy {
            OptionAdapter(
                listener = { option, choice ->
                    selectedOptionsLazy.value[option.code] = choice.code
                    refreshOptions()
                },
            )
        }
    val bindingLazy =
        lazy {
            // requireView means the binding is only usable once onCreateView has returned its
            // view.
            ButtonListBinding.bind(requireView())
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_options_selector, container)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindingLazy.value.run {
            this.list.adapter = adapterLazy.value

            refreshOptions()

            this.actionButton.setOnClickListener {
                // The chosen options go back to the opener, which reads them with decodeOptions.
                parentFragmentManager.setFragmentResult(
                    "options:result",
                    bundleOf("result:optionsString" to gson.toJson(selectedOptionsLazy.value)),
                )
                this@OptionsSelectorDialogFragment.dismiss()
            }
        }
    }

    fun refreshOptions() {
        val allOptions = inputData.presentation.options

        val extraCredits = inputData.presentation.credits

        val mutatedSelectedOptions = selectedOptionsLazy.value
        // Credits of the selected choices plus the presentation's own credits.
        val selectedCredits = OptionItemsMapper.sumSelectedCredits(allOptions, mutatedSelectedOptions) + extraCredits

        val isRealCurrencyDisplay = inputData.presentation.isSubbed
        val prices = inputData.presentation.prices

        val totalPriceText =
            if (isRealCurrencyDisplay) {
                prices.credit.price
                    .multiply(BigDecimal(selectedCredits))
                    .add(prices.shipping.price)
                    .run {
                        PriceFormatter.formatPrice(this, prices.currency)
                    }
            } else {
                // The count both picks the plural form and fills the format argument.
                resources.getQuantityString(R.plurals.x_credits, selectedCredits, selectedCredits)
            }
        // The whole list is rebuilt from the current selection on each refresh.
        adapterLazy.value.submitList(
            OptionItemsMapper.buildOptionViewItems(
                context = requireContext(),
                options = allOptions,
                selection = mutatedSelectedOptions,
                showPrice = isRealCurrencyDisplay,
                pricesData = prices,
            ),
        )
        BaseCreationFragment.PriceButtonBinder.bindPrice(
            bindingLazy.value.actionButton,
            totalPriceText,
            getString(R.string.validate),
        )
    }
}

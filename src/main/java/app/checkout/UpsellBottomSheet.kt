/*
 * Shows an upsell bottom sheet whose description is an HTML string filled with the option
 * argument. The sheet opens fully expanded. Tapping yes reports true, while tapping no or
 * dismissing the dialog reports false. Each answer is sent as a Boolean under BUNDLE_RESULT
 * through FragmentResultSender with REQUEST_KEY, so the caller listens on that key.
 */
package app.checkout

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.databinding.FragmentBottomUpsellMagneticBinding
import results.FragmentResultSender
import viewbinding.viewBinding

class UpsellBottomSheet : BottomSheetDialogFragment() {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_bottom_upsell_magnetic, container, false)

  /**
   * This is null when the argument is absent, and string formatting then inserts the text "null".
   */
  private val optionArg: String? by lazy {
    requireArguments().getString(ARG_OPTION)
  }
  private val binding by viewBinding(FragmentBottomUpsellMagneticBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.description.text = Html.fromHtml(
      getString(R.string.magnetic_upsell_description, optionArg)
    )
    val behavior = (requireDialog() as BottomSheetDialog).behavior
    // Skipping the collapsed state makes a downward drag hide the sheet instead of leaving it half
    // open.
    behavior.setSkipCollapsed(true)
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    // This listener lets a back press or an outside tap still deliver a negative answer.
    requireDialog().setOnDismissListener { dismissWithResult(false) }
    binding.no.setOnClickListener { dismissWithResult(false) }
    // The merged click listener (f_2, kind 1) through a lambda.
    binding.yes.setOnClickListener { dismissWithResult(true) }
  }

  /**
   * The result is sent before dismiss(), so listeners receive it while this fragment is still
   * attached.
   */
  fun dismissWithResult(result: Boolean) {
    val resultToSend = Bundle().apply { putBoolean(BUNDLE_RESULT, result) }
    FragmentResultSender.send(
      resultToSend,
      this@UpsellBottomSheet,
      REQUEST_KEY
    )
    dismiss()
  }



  companion object {
    const val REQUEST_KEY = "upsell:request"
    const val BUNDLE_RESULT = "upsell:result"
    private const val ARG_OPTION = "option:arg"
  }
}

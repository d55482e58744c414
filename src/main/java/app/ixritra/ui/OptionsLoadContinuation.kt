/*
 * Builds the product creation input, opens the options selector dialog, and listens for its result
 * on the fragment. A result replaces the ixritra's options, reprices it and runs handleNewDraft.
 * Exceptions from building the input, showing the dialog or registering the listener are recorded
 * and not rethrown.
 */
package app.ixritra.ui

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.ixritra.options.OptionsSelectorDialogFragment
import kotlinx.coroutines.CoroutineScope
import app.logging.CrashlyticsLogger

class OptionsLoadContinuation(
    private val fragment: IxritraValidationFragment,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val viewModel = fragment.productViewModel
      val product: IxritraCreationInputData = viewModel.buildCreationInput()
      // The dialog is shown through the parent fragment manager, while the result listener is
      // registered on this fragment under "options:result".
      OptionsSelectorDialogFragment.newInstance(product).show(fragment.parentFragmentManager, null)
      // Applies the options picked in the selector dialog to the current ixritra
      fragment.setFragmentResultListener("options:result") { _: String, args: Bundle ->
        val viewModel = fragment.productViewModel
        // This lambda runs later, when the result arrives, so an exception thrown here is not
        // caught by the surrounding try.
        val result = OptionsSelectorDialogFragment.decodeOptions(args)
        viewModel.ixritra.options = result
        // Options are assigned before pricing is refreshed, so the new price reflects the chosen
        // options.
        viewModel.refreshPricing()
        viewModel.handleNewDraft()
      }
    } catch (e: Exception) {
      CrashlyticsLogger.recordException(e)
    }
  }
}

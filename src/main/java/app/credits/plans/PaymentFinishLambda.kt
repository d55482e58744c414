/*
 * Closes the hosting activity with RESULT_OK when no credits are needed or the credits view model
 * reports enough credits; otherwise the activity stays open.
 */
package app.credits.plans

import android.app.Activity.RESULT_OK

suspend fun PlansFragment.finishIfEnoughCredits() {
    if (totalNeededCredits <= 0) {
        requireActivity().let {
            it.setResult(RESULT_OK)
            it.finish()
        }
    } else {
        if (creditsViewModel.hasEnoughCredits(totalNeededCredits)) {
            requireActivity().let {
                it.setResult(RESULT_OK)
                it.finish()
            }
        }
    }
}

/*
 * Flips the draft's magnetic option, then saves, syncs and publishes the draft.
 */
package app.checkout

import io.valribex.android.app.creation.CreateCardViewModel

class ToggleMagneticOption(
    private val creation: CreateCardViewModel
) {
    operator fun invoke() {
        creation.draftPostcard.let { draft ->
            draft.options = draft.options.toMutableMap().apply {
                // A missing key counts as off, so the first toggle stores true.
                put("magnetic", get("magnetic") != true)
            }
        }
        creation.saveDraft()
        creation.launchDraftSync()
        creation.apply {
            draftCardLiveData.postValue(draftPostcard)
        }
    }
}

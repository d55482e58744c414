package app.checkout

import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.iguane.models.VideoQRCode

/**
 * Each toggle rewrites the whole options map and then saves, syncs and posts the draft, so every
 * call persists a change.
 */
internal suspend fun CreateCardViewModel.toggleVideo() {
    // Flip the "video" flag in options
    val modifiedOptions: MutableMap<String, Any> = draftPostcard.options.toMutableMap()
    val videoFlag = modifiedOptions["video"] as? Boolean
    // A missing or non-Boolean "video" value counts as off, so the first toggle sets it to true.
    modifiedOptions["video"] = if (videoFlag == true) false else true
    draftPostcard.options = modifiedOptions
    // Unless isDraftEditable() holds, drop the video QR code customizations from each side
    if (!isDraftEditable()) {
        for (side in draftPostcard.cardSides) {
            val layout = customizationService.getLayout(
                "e", "toggleVideo", side.layoutId
            )
            val currentCustomizations = side.parseCustomizations(layout)
            val filteredCustomizations = currentCustomizations
                .filter { it.value !is VideoQRCode.Customization }
            side.setCustomizationMap(filteredCustomizations)
        }
    }
    // Save and sync the draft, then post it
    saveDraft()
    launchDraftSync()
    draftCardLiveData.postValue(draftPostcard)
}

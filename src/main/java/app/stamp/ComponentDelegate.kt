/*
 * Opens an editor suited to the type of a card component and sends whatever that editor returns to
 * one listener, tagged with the component's position and key. openEditor records the index and key
 * first, then shows a dialog, a preset sheet, a cropper or document picker, or starts an activity
 * for a result. Results return through the launchers and fragment-result listener registered in
 * init, through dialog callbacks, or through handleActivityResult, which the host must forward.
 * Every path ends in notifyChanged, so the index and key are shared state: saveState and the
 * constructor's bundle carry them across recreation.
 */
package app.stamp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.club.ProductViewCallbacks
import app.creation.editor.StampSelectionFragment
import app.geometry.FileReadyListener
import app.geometry.StampImageTask
import com.afollestad.materialdialogs.MaterialDialog
import com.canhub.cropper.CropImageOptions
import crop.CropContract
import crop.CropRequest
import io.valribex.android.R
import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.BaseInput
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Date
import io.valribex.android.app.iguane.models.Drawing
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.Postmark
import io.valribex.android.app.iguane.models.Stamp
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.models.VideoQRCode
import app.ixritra.ui.PictureEditionDialog
import app.ixritra.ui.PictureEditionDialog.Companion.showWithResult
import app.ixritra.OpenDocumentContract
import io.valribex.android.app.utils.getNullableInt

/**
 * The delegate has to be built while the fragment can still register for activity results, which
 * means before the fragment is started, because init registers both launchers on it.
 */
class ComponentDelegate(
    private val fragment: Fragment,
    savedStateInstance: Bundle?,
    private val defaultAlignment: TextInput.Alignment = TextInput.Alignment.LEFT,
    private val listener: (index: Int, componentKey: String, customization: BaseCustomization?) -> Unit
) {

    /**
     * These are restored from the bundle so that a result arriving after recreation is still
     * tagged with the component whose editor was open.
     */
    private var index: Int? = savedStateInstance?.getNullableInt(INDEX_STATE)
    private var key: String? = savedStateInstance?.getString(KEY_STATE)

    /**
     * Each launcher delivers its result to the callback given at registration in init, not to the
     * caller of launch.
     */
    private val stampPickerLauncher: ActivityResultLauncher<CropRequest>
    private val videoPickerLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The result listener is tied to the fragment's lifecycle, so a stamp selection is delivered
     * only while the fragment is at least started.
     */
    init {
        // ProductViewCallbacks.onFragmentResult: 1 the user's own picture in the default frame, 2 a
        // preset, or none to delete the stamp.
        fragment.childFragmentManager.setFragmentResultListener(
            "stamp:selection:key",
            fragment,
            ProductViewCallbacks(this)
        )
        stampPickerLauncher = fragment.registerForActivityResult(CropContract()) { result ->
            // A cancelled pick has an error. The cropped picture is set into the stamp frame, and
            // the stamp file handed on (CustomizationCallbacks.onFileReady, a merged listener).
            if (result.error == null && result.uriContent != null) {
                val context = fragment.requireContext()
                StampImageTask(context, result.getUriFilePath(context, false), FileReadyListener {
                    // The string form of the file that the task produces becomes the stamp's Image
                    // customization.
                    notifyChanged(Image.Customization(it.toString()))
                }).execute()
            }
        }
        videoPickerLauncher = fragment.registerForActivityResult(
            OpenDocumentContract()
        ) {
            // A null uri means the picker was dismissed, and nothing is reported.
            it?.apply {
                // Read permission is persisted because only the uri's string is kept in the
                // customization, and it must stay readable later.
                this@ComponentDelegate.fragment.activity?.contentResolver?.takePersistableUriPermission(
                    this,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                notifyChanged(VideoQRCode.Customization(toString()))
            }
        }
    }

    fun openEditor(
        component: Component,
        index: Int,
        customizations: Map<String, BaseCustomization>?
    ): Boolean {
        // These are set before any editor opens, because every result path reports through
        // notifyChanged using them.
        this.index = index
        this.key = component.key
        // Text, date and drawing editors report back through handleActivityResult; the other
        // branches report through callbacks set up here or in init.
        when (component) {
            is LibraryImage -> {
                // Without a saved editing state there is nothing to edit, so false is returned;
                // index and key have already been overwritten.
                val customization = customizations?.get(component.key) as LibraryImage.Customization?
                val state = customization?.state ?: return false
                PictureEditionDialog.create(component.size, customization.image, state, 0, false)
                    .showWithResult(fragment, PICTURE_EDITION_TAG) {
                        notifyChanged(LibraryImage.Customization.withState(customization, it))
                    }
            }
            is TextInput,
            is Date ->
                fragment.startActivityForResult(
                    TextInputActivity.IntentFactory.createIntent(
                        fragment.requireContext(),
                        component as BaseInput,
                        customizations?.get(component.key) as? TextInput.Customization,
                        defaultAlignment
                    ),
                    TEXT_INPUT_REQUEST
                )
            is Postmark -> {
                val customization = customizations?.get(component.key) as? Postmark.Customization
                val colors = component.colors
                // A postmark without colours opens nothing and returns false.
                if (colors.isEmpty()) return false
                // The saved colour is preselected if there is one, else the first; for colors
                // ["#FF0000", "#00FF00"] and no customization, "#FF0000" is preselected.
                openColorPicker(colors, customization?.color ?: colors.first())
            }
            is Drawing ->
                fragment.startActivityForResult(
                    DrawingActivity.newIntent(
                        fragment.requireContext(),
                        component,
                        customizations?.get(component.key) as? Image.Customization
                    ),
                    DRAWING_REQUEST
                )
            is Stamp -> {
                val presets = component.presets
                val customization = customizations?.get(component.key) as Image.Customization?
                if (!presets.isNullOrEmpty()) {
                    // The sheet's choice comes back through the ProductViewCallbacks listener
                    // registered in init, under the same request key.
                    StampSelectionFragment().apply {
                        arguments = androidx.core.os.bundleOf(
                            "presets:arg" to ArrayList(presets),
                            "customization:arg" to customization,
                            "title:arg" to component.label
                        )
                    }.show(fragment.childFragmentManager, STAMP_SELECTION_TAG)
                } else {
                    // Without presets, the user's own picture is the only option, so the cropper
                    // opens directly.
                    launchCropper()
                }
            }
            is VideoQRCode ->
                videoPickerLauncher.launch(arrayOf("video/*"))
            else -> {}
        }
        // False comes only from the two early returns; every other branch returns true, the empty
        // else included.
        return true
    }

    /** The stamp's own picture: picked, cropped to the stamp's inner frame (183 x 240). */
    fun launchCropper() {
        stampPickerLauncher.launch(CropRequest(CropImageOptions().apply {
            // fixAspectRatio locks the crop box to this proportion; it sets the shape of the crop,
            // not an output size in pixels.
            aspectRatioX = 183
            aspectRatioY = 240
            fixAspectRatio = true
        }))
    }

    /**
     * The postmark's colours, one row each; the chosen one goes to StampColorHandler. Dismissing
     * without a choice leaves the current customization untouched.
     */
    private fun openColorPicker(colors: List<String>, selectedColor: String) {
        val handler = StampColorHandler(this)
        // An indexOf of -1, when the selected colour is not in the list, leaves no row
        // preselected; each chosen entry is parsed as a colour string such as "#FF8800" and handed
        // on as an int, and returning true keeps the choice.
        MaterialDialog.Builder(fragment.requireContext())
            .title(R.string.pick_color)
            .items(colors)
            .itemsCallbackSingleChoice(colors.indexOf(selectedColor)) { dialog, _, which, _ ->
                handler(dialog, android.graphics.Color.parseColor(colors[which]))
                true
            }
            .positiveText(R.string.validate)
            .negativeText(R.string.cancel)
            .show()
    }

    fun notifyChanged(customization: BaseCustomization?) {
        // This needs index and key to be set, either by openEditor or by restored state. A null
        // customization is passed on unchanged, as when a drawing returns no uri.
        listener(index!!, key!!, customization)
    }

    fun saveState(outState: Bundle) {
        // Nothing is saved until an editor has been opened; key is written alongside index because
        // the two are restored together.
        index?.run {
            outState.putInt(INDEX_STATE, index!!)
            outState.putString(KEY_STATE, key)
        }
    }

    /**
     * The host fragment must call this from its onActivityResult, because these two editors use
     * startActivityForResult rather than the launchers. Unknown request codes are ignored.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TEXT_INPUT_REQUEST -> {
                // A cancelled edit reports nothing, so the existing customization stays as it is.
                if (resultCode == Activity.RESULT_OK) {
                    CrashHandler.log("ComponentDelegate: Result from TextRequest 4660: Request=$requestCode, Result=$resultCode, Data=$data")
                    val customization =
                        data?.getParcelableExtra<TextInput.Customization>("arg:in:out:customization")
                    // If the extra is missing, null is reported.
                    notifyChanged(customization)
                }
            }
            DRAWING_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result without a uri reports null, which clears the drawing.
                    if (data?.data != null) {
                        notifyChanged(Image.Customization(data.data.toString()))
                    } else {
                        notifyChanged(null)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These codes are distinct so that handleActivityResult can tell text results from drawing
         * results.
         */
        private const val TEXT_INPUT_REQUEST = 0x1234
        private const val DRAWING_REQUEST = 0x3333
        private const val STAMP_SELECTION_TAG = "STAMP_SELECTION_TAG"
        private const val PICTURE_EDITION_TAG = "PICTURE_EDITION_TAG"

        /**
         * These are the bundle keys that saveState writes and the constructor reads back.
         */
        private const val INDEX_STATE = "index:state"
        private const val KEY_STATE = "key:state"
    }

}

package io.valribex.android.app.iguane

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.color.ColorChooserDialog
import io.valribex.android.R
import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.iguane.edition.StampSelectionFragment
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
import io.valribex.android.app.ixritra.PictureEditionFragment
import io.valribex.android.app.ixritra.selection.SelectVideoContract
import io.valribex.android.app.ui.activities.settings.CropActivity
import io.valribex.android.app.utils.StampUtils
import io.valribex.android.app.utils.UserDefaults
import io.valribex.android.app.utils.getNullableInt

/**
 * Routes taps on card components to the matching editor, then reports the result to listener with
 * the index and key of the component being edited.
 */
class ComponentDelegateHelper(
    private val fragment: Fragment,
    savedStateInstance: Bundle?,
    private val defaultAlignment: TextInput.Alignment = TextInput.Alignment.LEFT,
    private val listener: (index: Int, componentKey: String, customization: BaseCustomization?) -> Unit
) : ColorChooserDialog.ColorCallback {

    /**
     * Restored from saved state so that results arriving after the fragment is recreated still
     * reach the component that opened the editor.
     */
    private var index: Int? = savedStateInstance?.getNullableInt(INDEX_STATE)
    private var key: String? = savedStateInstance?.getString(KEY_STATE)

    /**
     * Both launchers are registered in init, so this helper must be constructed while the fragment
     * is being created, before it starts.
     */
    private val stampPickerLauncher: ActivityResultLauncher<String>
    private val videoPickerLauncher: ActivityResultLauncher<Array<String>>

    init {
        fragment.childFragmentManager.setFragmentResultListener(
            "stamp:selection:key",
            fragment
        ) { _, result ->
            // 1: user wants a custom picture, 2: a preset was chosen
            when (StampSelectionFragment.getResult(result)) {
                // Other result values are ignored.
                1 ->
                    openStampPicker()
                2 ->
                    submitCustomization(StampSelectionFragment.getCustomization(result))
            }
        }
        stampPickerLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) {
            // A null URI means the picker was cancelled. The crop result comes back through
            // onActivityResult with CROP_STAMP_REQUEST, so the host must forward it.
            it?.run {
                fragment.startActivityForResult(
                    CropActivity.newIntent(fragment.requireContext(), this),
                    CROP_STAMP_REQUEST
                )
            }
        }
        videoPickerLauncher = fragment.registerForActivityResult(
            SelectVideoContract()
        ) {
            it?.apply {
                // The permission is taken before submitting so the URI string stored in the
                // customization stays readable after a restart.
                fragment.activity?.contentResolver?.takePersistableUriPermission(
                    this,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                submitCustomization(VideoQRCode.Customization(toString()))
            }
        }
    }

    /**
     * Returns false when the component offers nothing to edit. It returns true once an editor is
     * opened, even if the user later cancels.
     */
    fun onComponentPressed(
        component: Component,
        index: Int,
        customizations: Map<String, BaseCustomization>?
    ): Boolean {
        // Set before any editor opens, because every callback reads them through
        // submitCustomization.
        this.index = index
        this.key = component.key
        when (component) {
            is LibraryImage -> {
                // The entry must be a LibraryImage.Customization or absent, since this is a hard
                // cast.
                val customization = customizations?.get(component.key) as LibraryImage.Customization?
                val state = customization?.state ?: return false
                PictureEditionFragment.showForResult(
                    PictureEditionFragment.newInstance(
                        component.size,
                        customization.image,
                        state
                    ),
                    fragment,
                    PICTURE_EDITION_TAG
                ) {
                    // Keeps the image and replaces only the edited state.
                    submitCustomization(customization.copy(state = it))
                }
            }
            is TextInput,
            is Date ->
                fragment.startActivityForResult(
                    TextInputActivity.newIntent(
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
                // The picker needs at least one choice, and the fallback preselection reads the
                // first color.
                if (colors.isEmpty()) return false
                openColorPicker(
                    colors.map(Color::parseColor).toIntArray(),
                    Color.parseColor(customization?.color ?: colors.first())
                )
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
                if (presets.isNotEmpty()) {
                    StampSelectionFragment.newInstance(presets, customization, component.label)
                        .show(fragment.childFragmentManager, STAMP_SELECTION_TAG)
                } else {
                    openStampPicker()
                }
            }
            is VideoQRCode ->
                videoPickerLauncher.launch(arrayOf("video/*"))
        }
        return true
    }

    private fun openStampPicker() {
        stampPickerLauncher.launch("image/*")
    }

    private fun openColorPicker(colors: IntArray, selectedColor: Int) {
        ColorChooserDialog.Builder(fragment.requireContext(), R.string.pick_color)
            .doneButton(R.string.validate)
            .cancelButton(R.string.cancel)
            .allowUserColorInput(false)
            .customColors(colors, null)
            .preselect(selectedColor)
            .show(fragment.childFragmentManager)
    }

    override fun onColorSelection(dialog: ColorChooserDialog, selectedColor: Int) {
        // Drops alpha and pads to six hex digits, e.g. 0xFF3366CC gives "#3366CC".
        val color = String.format("#%06X", selectedColor and 0xFFFFFF)
        UserDefaults.updateStampColor(color)
        submitCustomization(Postmark.Customization(color))
    }

    /**
     * Dismissing without a choice leaves the current customization untouched.
     */
    override fun onColorChooserDismissed(dialog: ColorChooserDialog) {}

    private fun submitCustomization(customization: BaseCustomization?) {
        // Throws if no component was pressed and no state was restored.
        listener(index!!, key!!, customization)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Index and key are written together and read back together by the constructor.
        index?.run {
            outState.putInt(INDEX_STATE, index!!)
            outState.putString(KEY_STATE, key)
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled editor leaves the prior customization as it was.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TEXT_INPUT_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    CrashHandler.log("ComponentDelegateHelper: Result from TextRequest 4660: Request=$requestCode, Result=$resultCode, Data=$data")
                    val customization =
                        data?.getParcelableExtra<TextInput.Customization>("arg:in:out:customization")
                    // A missing extra submits a null customization.
                    submitCustomization(customization)
                }
            }
            DRAWING_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result without a URI submits null.
                    if (data?.data != null) {
                        submitCustomization(Image.Customization(data.data.toString()))
                    } else {
                        submitCustomization(null)
                    }
                }
            }
            CROP_STAMP_REQUEST ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The crop result must carry a URI. The customization is submitted only from
                    // writeStamp's callback, with the URI it returns.
                    StampUtils.writeStamp(fragment.requireContext(), data.data!!) {
                        submitCustomization(Image.Customization(it.toString()))
                    }
                }
        }
    }

    companion object {
        /**
         * Request codes must stay distinct because onActivityResult dispatches on them. 0x1234 is
         * 4660, the value in the log text.
         */
        private const val TEXT_INPUT_REQUEST = 0x1234
        private const val DRAWING_REQUEST = 0x3333
        private const val STAMP_SELECTION_TAG = "STAMP_SELECTION_TAG"
        private const val PICTURE_EDITION_TAG = "PICTURE_EDITION_TAG"
        private const val CROP_STAMP_REQUEST = 0x6741

        private const val INDEX_STATE = "index:state"
        private const val KEY_STATE = "key:state"
    }

}

/*
 * Lets the user lay text and sticker items over a card image taken from the launch intent. The
 * image is shown in a card view sized to its aspect ratio, and it is turned -90 degrees when the
 * rotated flag is set. onCreate creates the EditorState and hands this activity to the button and
 * overlay listeners. Results for request codes 101 and 102 arrive in onActivityResult, which adds,
 * edits or removes items in that state and then redraws the overlay.
 */
package io.valribex.android.app.ui.activities.cards.customize

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import io.valribex.android.app.ui.activities.common.BaseActivity
import callbacks.EditActivityListener
import callbacks.ImageDownloadRunnable
import callbacks.TextsClickListener
import com.bumptech.glide.Glide
import io.valribex.android.databinding.ActivityCustomizeBinding
import app.jalrelix.adapter.DispatchClickListener
import app.geometry.RotateTransformation
import app.geometry.setViewConstraintValue
import clicks.FooterClickListener
import io.valribex.android.R
import app.editor.EditableItem
import app.editor.EditorState
import app.editor.StickerImageLoader
import app.editor.TextSticker
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.models.TextInput
import java.io.File
import kotlin.LazyThreadSafetyMode

class CustomizeActivity: BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var editModel: EditorState? = null
    var tempFile: File? = null
    var progressDialog: ProgressDialog? = null
    var loadedPath: String? = null
    var rotated: Boolean = false
    var originalSize: Size? = null

    /**
     * The binding is inflated on first access, which happens in onCreate. NONE skips locking, so
     * it should only be touched on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCustomizeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without this extra no image is loaded and the rotated flag keeps its default of false.
        if (this.intent.hasExtra("extra:originalURIFile")) {

            val intentextra = intent.getSerializableExtra("extra:originalURIFile") as String
            originalSize = intent.getParcelableExtra("extra:size")
            rotated = intent.getBooleanExtra("extra:isrotated", false)

            // Strings containing "http" are treated as remote: Glide downloads the image to its
            // cache, and the resulting future goes to ImageDownloadRunnable on a new thread.
            // Anything else is parsed as a URI and its path is loaded directly.
            if (intentextra.contains("http")) {
                val futureTarget = Glide.with(this)
                    .downloadOnly()
                    .load(intentextra)
                    .submit()

                Thread(ImageDownloadRunnable(futureTarget, this@CustomizeActivity)).start()
            } else {
                loadImage(Uri.parse(intentextra).path)
            }
        }

        // When rotated, the image is turned a quarter turn, so height over width is used instead
        // of width over height. The !! calls require the intent to have carried extra:size.
        binding.customizeCard.setViewConstraintValue(binding.root, if (rotated) originalSize!!.heightOverWidth() else originalSize!!.widthOverHeight())


        binding.customizeTextsButton.setOnClickListener(TextsClickListener(this))
        binding.customizeStickersButton.setOnClickListener(DispatchClickListener(2, this))

        // The editor state is also published through a static holder
        val stickerCache = EditorState()
        editModel = stickerCache
        EditorState.current = stickerCache
        binding.customizeOverlay.setListener(EditActivityListener(this))

        findViewById<View>(R.id.done).setOnClickListener(FooterClickListener(3,this))
    }

    override fun onDestroy() {
        // A dialog that is still showing is dismissed before destruction so it does not outlive
        // the window.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; any other result code for these requests is ignored. Request
        // 102 carries the chosen sticker image.
        if (requestCode == 102 && resultCode == -1) {
            if (data!!.hasExtra("stickerPosition")) {
                val image = data.getParcelableExtra<Image>("stickerPosition")!!
                val stickerImageLoader =
                    StickerImageLoader(this, image) { sticky ->
                        editModel!!.run {
                            select(sticky)
                            items.add(sticky)
                        }
                        binding.customizeOverlay.invalidate()
                    }
                stickerImageLoader.scale = 0.0005f
            }
            return
        }
        if (requestCode == 101 && resultCode == -1) {
            val textInput = data!!.getParcelableExtra<TextInput.Customization>(
                "arg:in:out:customization"
            )
            // EditorState.current was set to the same instance as editModel in onCreate.
            EditorState.current.run {
                val current = selected
                // A selected text sticker is being edited. A null customization deletes it,
                // clearing the selection if it is the selected one. Otherwise its color, content
                // and font are replaced and its bitmap is re-rendered so the overlay shows the new
                // text.
                if (current is TextSticker) {
                    if (textInput == null) {
                        if (current.isSelected) {
                            selected = null
                        }
                        items.remove(current)
                        binding.customizeOverlay.invalidate()
                    } else {
                        current.run {
                            color = textInput.color
                            content = textInput.content
                            fontName = textInput.font
                            renderBitmap(this@CustomizeActivity)
                        }
                        binding.customizeOverlay.invalidate()
                    }
                } else if (textInput != null) {
                    TextSticker(
                        textInput.color,
                        textInput.content,
                        textInput.font
                    ).run {
                        scale = 0.0005f
                        renderBitmap(this@CustomizeActivity)
                        val sticky: EditableItem = this
                        EditorState.current.select(sticky)
                        EditorState.current.items.add(sticky)
                    }
                    binding.customizeOverlay.invalidate()
                }
            }
        }
    }

    fun loadImage(imagePath: String?) {
        // The path is stored before the asynchronous Glide load, which applies the same rotation
        // used for the aspect ratio.
        loadedPath = imagePath
        Glide
            .with(this)
            .load(imagePath)
            .transform(RotateTransformation(if (rotated) -90 else 0))
            .into(binding.customizeCard)
    }
}

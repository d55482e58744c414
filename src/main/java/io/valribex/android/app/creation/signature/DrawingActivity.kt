/*
 * Runs a signature drawing screen. The drawing's label, colors, size and presets arrive as intent
 * extras, are read lazily, and set up the draw view and a horizontal color picker in onCreate. The
 * done button ends the screen: it either returns imageUri as RESULT_OK or hands a snapshot of the
 * view to SignatureSaveListener. When the bottom sheet reports a chosen signature, the canvas is
 * cleared and the image is loaded through Glide as the view's background. imageUri and hasDrawing
 * are shared state that clearDrawing resets and loadImage sets, while the preset button and the
 * count badge each reload signature URIs from SignatureUriLoader.
 */
package io.valribex.android.app.creation.signature

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.view.children
import app.geometry.setViewConstraintValue
import app.signature.ui.SignatureSaveListener
import io.valribex.android.app.iguane.edition.ColorListAdapter
import io.valribex.android.app.iguane.models.Drawing
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.databinding.ActivityDrawingBinding
import app.order.requests.SignatureUriLoader
import app.signature.ui.ActionClickListener
import app.signature.ui.PaintColorListener
import app.signature.ui.PathDrawnListener
import app.signature.ui.PathRedoUndoListener

class DrawingActivity : AppCompatActivity(), OnSignatureListener {

    companion object {
        /** The drawing has no presets of its own: the saved signatures alone are offered. */
        fun newIntent(context: Context, drawing: Drawing, customization: Image.Customization?): Intent =
            Intent(context, DrawingActivity::class.java)
                .putExtra("arg:in:drawing:key", drawing.label)
                .putExtra("args:in:drawing:colors", drawing.colors.toTypedArray())
                .putExtra("args:drawing:size", drawing.size)
                .putStringArrayListExtra("args:drawing:presets", ArrayList())
                .putExtra("arg:in:out:customization", customization)
    }

    /**
     * Each extra is read with !!, so the activity throws on first access if the key is missing;
     * the keys must match the ones written in newIntent exactly.
     */
    private val drawingKey by lazy { intent.getStringExtra("arg:in:drawing:key")!! }
    private val drawingColors by lazy { intent.getStringArrayExtra("args:in:drawing:colors")!! }
    private val drawingSize by lazy { intent.getParcelableExtra<Size>("args:drawing:size")!! }
    /**
     * When started through newIntent this is always an empty list; it is also handed on to the
     * bottom sheet.
     */
    val drawingPresets by lazy { intent.getStringArrayListExtra("args:drawing:presets")!! }

    /**
     * Nullable: with no customization extra, no background image is loaded at startup.
     */
    private val customization by lazy {
        intent.getParcelableExtra<Image.Customization?>("arg:in:out:customization")
    }

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityDrawingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        title = drawingKey

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        with(binding.drawView) {
            binding.drawView.setViewConstraintValue(binding.layout, drawingSize.widthOverHeight())
            setPaintColor(Color.parseColor(drawingColors.first()))
            setOnPathDrawnListener(PathDrawnListener(this@DrawingActivity))
            setPathRedoUndoCountChangeListener(
                PathRedoUndoListener(this@DrawingActivity)
            )
        }

        val listColor: List<String> = drawingColors.toList()
        binding.recyclerviewSignatureColors.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.recyclerviewSignatureColors.adapter = ColorListAdapter(listColor, drawingColors.first(),
            PaintColorListener(this)
        )

        refreshPresetVisibility()

        // The merged click listeners (DialogClickListener and DrawingClickListener, kind 0 / 1)
        // are called through lambdas.
        binding.clear.setOnClickListener { clearDrawing() }

        binding.cancel.setOnClickListener(
            ActionClickListener(0, this)
        )

        binding.done.setOnClickListener {
            // With no drawing, the existing imageUri is returned at once; otherwise the view is
            // snapshotted at its size and saved as a signature.
            if (!hasDrawing) {
                // imageUri may be null here, for example on a fresh screen where nothing was
                // loaded, in which case the result carries no data.
                setResult(Activity.RESULT_OK, Intent().setData(imageUri))
                finish()
            } else {
                // The view's current width and height are passed, so the snapshot has the size the
                // view has on screen when done is tapped.
                binding.drawView.getDrawScreenshot(
                    SignatureSaveListener(this),
                    binding.drawView.width,
                    binding.drawView.height
                )
            }
        }

        // Sets the badge from the signatures stored at startup; onDismiss refreshes it later.
        updateSignaturesCount()

        // Any exception from parsing the URI or starting the load is caught and ignored, so the
        // screen opens with an empty canvas instead.
        if (customization != null) {
            try {
                loadImage(Uri.parse(customization!!.image))
            } catch (e: Exception) {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Clearing first keeps old paths from being drawn over the newly chosen background.
     */
    override fun onSignatureSelected(uri: Uri) {
        clearDrawing()
        loadImage(uri)
    }

    /**
     * URI of the background image currently shown; clearDrawing sets it to null and loadImage sets
     * it.
     */
    var imageUri: Uri? = null
    /**
     * Read by the done button to choose between returning imageUri and saving a snapshot;
     * clearDrawing resets it to false.
     */
    var hasDrawing: Boolean = false

    fun clearDrawing() {
        imageUri = null
        binding.drawView.setBackground(null)

        // Drop the drawn paths, then the undo history, notifying the undo/redo listener each time
        val drawView = binding.drawView
        // The listener is notified once after the drawn paths are emptied and again after the undo
        // history is emptied, so it sees both counts drop in turn.
        drawView.drawnPaths = ArrayList()
        drawView.currentPoints = ArrayList()
        drawView.notifyRedoUndoCountChanged()
        drawView.undonePaths = ArrayList()
        drawView.notifyRedoUndoCountChanged()
        // Forces a redraw so the cleared paths and removed background disappear at once.
        drawView.invalidate()

        hasDrawing = false
    }

    private fun loadImage(uri: Uri) {
        // Set before the request finishes, so the done button returns this URI even while the load
        // is still running or after it fails.
        imageUri = uri
        
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .listener(object : RequestListener<Bitmap> {
                // Returning true tells Glide the failure is handled; the background stays as it
                // was.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // submit() is given no target, so this callback is the only place the bitmap
                    // is used; returning true stops Glide from passing it on.
                    binding.drawView.setBackground(BitmapDrawable(resources, resource))
                    return true
                }

            })
            .submit()
    }

    private fun refreshPresetVisibility() {
        // With no stored signatures, the button and each child view are disabled; otherwise
        // tapping it opens the bottom sheet.
        if (SignatureUriLoader.loadSignatureUris(this, drawingPresets).isEmpty()) {
            binding.mySignatures.isEnabled = false

            for (view in binding.mySignatures.children)
                view.isEnabled = false
        } else
            // MenuClickListener kind 0, through a lambda: the sheet gets the presets.
            binding.mySignatures.setOnClickListener {
                SignaturesBottomSheet().apply {
                    // This key must equal PRESET_SIGNATURES_ARG in SignaturesBottomSheet, or its
                    // requireArguments lookup fails.
                    arguments = Bundle().apply { putStringArrayList("preset_signatures_arg", drawingPresets) }
                }.show(supportFragmentManager, null)
            }

    }

    private fun updateSignaturesCount() {
        val signatures = SignatureUriLoader.loadSignatureUris(this, drawingPresets)

        // The badge is hidden at zero; with three stored signatures it shows "3".
        binding.signaturesCount.visibility = if (signatures.size > 0) View.VISIBLE else View.GONE
        binding.signaturesCount.text = signatures.size.toString()
    }

    override fun onSignatureDeleted(uri: Uri) {
        // After the sheet deletes a file, the preset button is checked again against the remaining
        // signatures.
        refreshPresetVisibility()
    }

    override fun onDismiss() {
        // Called when the sheet closes, so the badge reflects any deletions made there.
        updateSignaturesCount()
    }
}

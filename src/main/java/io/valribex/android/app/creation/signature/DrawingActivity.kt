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
import com.paypal.pyplcheckout.ui.feature.home.customviews.r_2
import geometry.updateAspectRatio
import io.valribex.android.app.iguane.edition.ColorListAdapter
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.databinding.ActivityDrawingBinding
import app.order.requests.SignatureUriLoader
import app.signature.ui.ActionClickListener
import app.signature.ui.DialogClickListener
import app.signature.ui.MenuClickListener
import app.signature.ui.OnSignatureListener
import app.signature.ui.PaintColorListener
import app.signature.ui.PathDrawnListener
import app.signature.ui.PathRedoUndoListener
import views.wrapView

class DrawingActivity : AppCompatActivity(), OnSignatureListener {

    /**
     * Each required extra is read on first access in onCreate; a missing one throws there because
     * of the !!.
     */
    private val drawingKey by lazy { intent.getStringExtra("arg:in:drawing:key")!! }
    private val drawingColors by lazy { intent.getStringArrayExtra("args:in:drawing:colors")!! }
    private val drawingSize by lazy { intent.getParcelableExtra<Size>("args:drawing:size")!! }
    private val drawingPresets by lazy { intent.getStringArrayListExtra("args:drawing:presets")!! }

    /**
     * Optional: without it the canvas starts with no background image.
     */
    private val customization by lazy {
        intent.getParcelableExtra<Image.Customization?>("arg:in:out:customization")
    }

    /**
     * Main-thread-only access, so no lazy synchronisation is needed.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityDrawingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        title = drawingKey

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        with(binding.drawView) {
            // Fits the canvas to the target size's width/height ratio before anything is drawn.
            updateAspectRatio(binding.drawView, binding.layout, drawingSize.widthOverHeight())
            // The first colour is the starting paint and the adapter's initial selection, so an
            // empty colour array throws NoSuchElementException here.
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

        binding.clear.setOnClickListener(
            DialogClickListener(0, this)
        )

        binding.cancel.setOnClickListener(
            ActionClickListener(0, this)
        )

        binding.done.setOnClickListener(
            r_2(this, 1)
        )

        updateSignaturesCount()

        // A saved customization image is restored as the background; any exception from parsing or
        // starting the load leaves the canvas blank.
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

    override fun onSignatureSelected(uri: Uri) {
        // Choosing a stored signature replaces the whole current drawing, not just the background.
        clearDrawing()
        loadImage(uri)
    }

    var imageUri: Uri? = null
    var hasDrawing: Boolean = false

    private fun clearDrawing() {
        imageUri = null
        binding.drawView.setBackground(null)

        // Drop the drawn paths, then the undo history, notifying the undo/redo listener each time
        val drawView = binding.drawView
        drawView.drawnPaths = ArrayList()
        drawView.currentPoints = ArrayList()
        drawView.notifyRedoUndoCountChanged()
        drawView.undonePaths = ArrayList()
        drawView.notifyRedoUndoCountChanged()
        drawView.invalidate()

        hasDrawing = false
    }

    private fun loadImage(uri: Uri) {
        // Set before the load finishes, so it holds the requested image even if loading fails.
        imageUri = uri
        
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    // Returning true marks the failure as handled; the background keeps whatever
                    // was set before, which is none after clearDrawing.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning true stops Glide from also delivering the bitmap to the future
                    // target from submit().
                    binding.drawView.setBackground(BitmapDrawable(resources, resource))
                    return true
                }

            })
            .submit()
    }

    private fun refreshPresetVisibility() {
        // With no stored signatures the button and its wrapped child views are all disabled.
        if (SignatureUriLoader.loadSignatureUris(this, drawingPresets).isEmpty()) {
            binding.mySignatures.isEnabled = false

            for (view in binding.mySignatures.wrapView())
                view.isEnabled = false
        } else
            binding.mySignatures.setOnClickListener(
                MenuClickListener(0, this)
            )

    }

    private fun updateSignaturesCount() {
        val signatures = SignatureUriLoader.loadSignatureUris(this, drawingPresets)

        // The badge is hidden at zero, e.g. 3 stored signatures shows "3".
        binding.signaturesCount.visibility = if (signatures.size > 0) View.VISIBLE else View.GONE
        binding.signaturesCount.text = signatures.size.toString()
    }

    /**
     * Called by the bottom sheet after a stored signature file is deleted.
     */
    override fun onSignatureDeleted(uri: Uri) {
        refreshPresetVisibility()
    }

    /**
     * Called when the bottom sheet closes, so the badge reflects deletions.
     */
    override fun onDismiss() {
        updateSignaturesCount()
    }
}

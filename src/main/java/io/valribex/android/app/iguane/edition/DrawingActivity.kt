/*
 * Lets the user draw an image for a drawing on a canvas sized to the drawing's aspect ratio,
 * optionally over a stored signature shown as the background, and returns the result as an
 * activity result. The label, colours, size and optional customization arrive through the intent
 * built by newIntent and are read lazily on first use. Each stroke sets isModified, while undoing
 * every stroke or clearing resets it. On done, a modified canvas is saved as a new signature
 * through SignatureManager and its URI is returned; otherwise the selected stored signature's URI,
 * or no data at all, is returned.
 */
package io.valribex.android.app.iguane.edition

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import io.valribex.android.R
import io.valribex.android.app.creation.SignaturesBrowseBottomFragment
import io.valribex.android.app.iguane.models.Drawing
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.managers.SignatureManager
import io.valribex.android.app.utils.UIUtils
import io.valribex.android.app.utils.enableGroup
import io.valribex.android.externals.com.rm.freedrawview.FreeDrawView
import io.valribex.android.externals.com.rm.freedrawview.PathDrawnListener
import io.valribex.android.externals.com.rm.freedrawview.PathRedoUndoCountChangeListener
import kotlinx.android.synthetic.main.activity_drawing.*
import java.io.File

class DrawingActivity: AppCompatActivity(), SignaturesBrowseBottomFragment.OnSignatureListener {
    companion object {
        /**
         * Keys shared by newIntent, which writes the extras, and the lazy properties below, which
         * read them back.
         */
        private const val DRAWING_LABEL_ARG = "arg:in:drawing:key"
        private const val DRAWING_COLORS_ARG = "args:in:drawing:colors"
        private const val DRAWING_SIZE_ARG = "args:drawing:size"
        private const val CUSTOMIZATION_ARG = "arg:in:out:customization"

        @JvmStatic
        fun newIntent(context: Context, drawing: Drawing, customization: Image.Customization?): Intent = Intent(
            context,
            DrawingActivity::class.java)
            .apply {
                putExtra(DRAWING_LABEL_ARG, drawing.label)
                putExtra(DRAWING_COLORS_ARG, drawing.colors.toTypedArray())
                putExtra(DRAWING_SIZE_ARG, drawing.size)
                putExtra(CUSTOMIZATION_ARG, customization)
            }
    }

    /**
     * The extra is asserted non-null, so starting this activity without the extras from newIntent
     * throws on first access.
     */
    private val drawingLabel by lazy {
        intent.getStringExtra(DRAWING_LABEL_ARG)!!
    }
    private val drawingColors by lazy {
        intent.getStringArrayExtra(DRAWING_COLORS_ARG)!!
    }
    private val drawingSize by lazy {
        intent.getParcelableExtra<Size>(DRAWING_SIZE_ARG)!!
    }

    private val customization by lazy {
        intent.getParcelableExtra<Image.Customization>(CUSTOMIZATION_ARG)
    }

    /**
     * Decides in onSavePressed between storing a fresh screenshot of the canvas and handing back
     * selectedSignature unchanged.
     */
    private var isModified: Boolean = false
    /**
     * The stored signature file currently shown as the canvas background, or null when the
     * background is empty.
     */
    private var selectedSignature: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawing)
        initToolbar()
        initFreeDrawView()
        initColorSelector()
        initButtons()
        customization?.let {
            try {
                // The customization image string is parsed as a URI and turned into a File; toFile
                // throws for any scheme other than file, and every failure is swallowed, so the
                // activity then opens on an empty canvas.
                openSignature((Uri.parse(it.image)).toFile())
            } catch (ignore: Exception) {}
        }
    }

    private fun initToolbar() {
        title = drawingLabel
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initFreeDrawView() {
        val width = UIUtils.getScreenWidth(this)
        // Keep the drawing area at the drawing's aspect ratio across the screen width
        with(ConstraintSet()) {
            clone(root)
            // Height is the screen width divided by the width-to-height ratio, so a 1080-pixel
            // screen and a 400 by 200 drawing give a height of 540.
            constrainHeight(R.id.draw_view, (width / (drawingSize.width / drawingSize.height)).toInt())
            applyTo(root)
        }
        draw_view.apply {
            // The first colour is both the starting paint and the adapter's initial selection, so
            // an empty colour array makes first() throw here.
            setPaintColor(Color.parseColor(drawingColors.first()))
            setOnPathDrawnListener(object : PathDrawnListener {
                override fun onNewPathDrawn() {
                    isModified = true
                }

                override fun onPathStart() {}
            })
            setPathRedoUndoCountChangeListener(object : PathRedoUndoCountChangeListener {
                override fun onRedoCountChanged(redoCount: Int) {}

                override fun onUndoCountChanged(undoCount: Int) {
                    // Undoing back to zero strokes counts as unmodified, so saving then returns
                    // the background signature, if any, instead of storing a new bitmap.
                    if (undoCount == 0) isModified = false
                }
            })
        }
    }

    private fun initColorSelector() {
        val colors = drawingColors.toList()
        recyclerview_signature_colors.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerview_signature_colors.adapter = ColorsAdapter(colors, drawingColors.first(), object : ColorsAdapter.OnColorChooseListener {
            override fun onColorSelected(color: String) {
                draw_view.setPaintColor(Color.parseColor(color))
            }
        })
    }

    private fun initButtons() {
        setSignaturesButton()
        clear.setOnClickListener {
            clear()
        }
        cancel.setOnClickListener {
            draw_view.undoLast()
        }
        done.setOnClickListener {
            onSavePressed()
        }
    }

    private fun setSignaturesButton() {
        // The button works only when stored signatures exist; onDeleteSignature calls this again,
        // which disables the group once the last one is gone.
        if (SignatureManager.getSignatureFiles(this).isNotEmpty()) {
            my_signatures.setOnClickListener {
                SignaturesBrowseBottomFragment.newInstance().show(supportFragmentManager, null)
            }
        } else my_signatures.enableGroup(false)
    }

    private fun clear() {
        selectedSignature = null
        // Clearing drops the background signature as well as the strokes and the undo history.
        ViewCompat.setBackground(draw_view, null)
        draw_view.clearDrawAndHistory()
        isModified = false
    }

    private fun onSavePressed() {
        if (isModified) {
            draw_view.getDrawScreenshot(object : FreeDrawView.DrawCreatorListener {
                override fun onDrawCreated(draw: Bitmap) {
                    // The screenshot taken at the view's current size is stored as a new signature
                    // file, and that file's URI becomes the result.
                    validate(Uri.fromFile(SignatureManager.storeNewSignature(this@DrawingActivity, draw)))
                }

                override fun onDrawCreationError() {}
            }, draw_view.width, draw_view.height)
        } else {
            // With nothing drawn, the reused signature's modification time is set to now, and its
            // URI is returned, or null when no signature is shown.
            selectedSignature?.setLastModified(System.currentTimeMillis())
            validate(selectedSignature?.toUri())
        }
    }

    /**
     * Always reports RESULT_OK and closes; with no URI, the result intent carries no data.
     */
    private fun validate(uri: Uri? = null) = setResult(RESULT_OK, Intent().apply { data = uri }).run { finish() }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            val cacheSignatures = SignatureManager.getSignatureFiles(this).map { it.toUri().toString() }
            // If the customization's image is not among the stored signatures, including when
            // there is no customization, an empty OK result is returned; otherwise the activity
            // just finishes without setting a result.
            if (!cacheSignatures.contains(customization?.image)) validate() else finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun openSignature(file: File) {
        selectedSignature = file
        ViewCompat.setBackground(draw_view, BitmapDrawable(resources, BitmapFactory.decodeFile(file.path)))
    }

    override fun onSignatureSelected(file: File) {
        // The canvas is cleared first, so strokes drawn before picking a signature are discarded.
        clear()
        openSignature(file)
    }

    override fun onDeleteSignature(index: Int) {
        setSignaturesButton()
    }
}

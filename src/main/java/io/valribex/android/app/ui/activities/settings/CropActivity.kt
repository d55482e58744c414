/*
 * Lets the user crop the image whose Uri arrives as the launch Intent's data, rotate it in
 * 90-degree steps, and return the result to the caller. initCropView sets a 3:4 crop frame with
 * JPEG output and starts loading the image. The validate menu item crops into a new temp file, and
 * the save callback passes that file's Uri to finish(Uri?), which reports RESULT_OK with the Uri.
 * A failed load, crop or save calls finish(null) instead, which reports RESULT_CANCELED.
 */
package io.valribex.android.app.ui.activities.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.core.net.toUri
import com.isseiaoki.simplecropview.CropImageView
import com.isseiaoki.simplecropview.callback.CropCallback
import com.isseiaoki.simplecropview.callback.LoadCallback
import com.isseiaoki.simplecropview.callback.SaveCallback
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.utils.FileUtils

class CropActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        initCropView()

        findViewById<ImageView>(R.id.rotateLeft).setOnClickListener { rotateLeft() }
        findViewById<ImageView>(R.id.rotateRight).setOnClickListener { rotateRight() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == R.id.menu_crop_validate) {
                val cropImageView = this.findViewById<CropImageView>(R.id.cropImageView)
                val file = FileUtils.createTempFile(this, "temp_stamp_")
                val uri = file.toUri()

                // Cropping and saving run asynchronously and the result arrives only through
                // SaveCallback. For that reason the bitmap given to CropCallback.onSuccess is
                // ignored, and this branch returns true at once.
                cropImageView.startCrop(uri,
                        object: CropCallback {
                            override fun onSuccess(cropped: Bitmap) { /* NO-OP */ }
                            override fun onError(e: Throwable) { this@CropActivity.finish(null) }
                        },
                        object: SaveCallback {
                            override fun onSuccess(outputUri: Uri) { this@CropActivity.finish(outputUri) }
                            override fun onError(e: Throwable) { this@CropActivity.finish(null) }
                        })
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    /**
     * Overloads Activity.finish(). A non-null Uri gives RESULT_OK and null gives RESULT_CANCELED.
     * The result Intent is set in both cases, and its data is null when cancelled; then the
     * activity closes.
     */
    fun finish(resultUri: Uri?) {
        val resultCode = if (resultUri != null){
            Activity.RESULT_OK
        } else {
            Activity.RESULT_CANCELED
        }
        val data = Intent().apply {
            this.data = resultUri
        }
        this.setResult(resultCode, data)
        this.finish()
    }

    private fun initCropView() {
        findViewById<CropImageView>(R.id.cropImageView).apply {
            setCropMode(CropImageView.CropMode.RATIO_3_4)
            //Output
            setCompressFormat(Bitmap.CompressFormat.JPEG)
            setCompressQuality(90)
            // Caps the saved image's width and height, on top of the 3:4 crop frame and the JPEG
            // quality set above.
            setOutputMaxSize(183, 240)
            //Load
            loadAsync(intent.data, object: LoadCallback {
                override fun onError(e: Throwable) { this@CropActivity.finish(null) }

                override fun onSuccess() { /* NO-OP */ }
            })
        }
    }

    private fun rotateLeft() {
        findViewById<CropImageView>(R.id.cropImageView).rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
    }

    private fun rotateRight() {
        findViewById<CropImageView>(R.id.cropImageView).rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_crop, menu)
        return true
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, target: Uri): Intent =
                Intent(context, CropActivity::class.java).apply {
                    data = target
                }
    }
}

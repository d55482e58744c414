// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served): shows
// the loaded image and crops it for real to the largest centred frame of the crop mode's ratio,
// after the rotations asked for; the person cannot move the frame. Only the members the app calls.
package com.isseiaoki.simplecropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.isseiaoki.simplecropview.callback.CropCallback
import com.isseiaoki.simplecropview.callback.LoadCallback
import com.isseiaoki.simplecropview.callback.SaveCallback
import java.io.FileOutputStream
import kotlin.math.min
import kotlin.math.roundToInt

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** Frame ratios, width to height. */
    enum class CropMode(val ratioX: Int, val ratioY: Int) { RATIO_3_4(3, 4) }

    enum class RotateDegrees(val degrees: Int) { ROTATE_90D(90), ROTATE_M90D(-90) }

    private val main = Handler(Looper.getMainLooper())
    private var mode = CropMode.RATIO_3_4
    private var format = Bitmap.CompressFormat.PNG
    private var quality = 100
    private var maxWidth = 0
    private var maxHeight = 0
    private var source: Bitmap? = null

    fun setCropMode(mode: CropMode) {
        this.mode = mode
    }

    fun setCompressFormat(format: Bitmap.CompressFormat) {
        this.format = format
    }

    fun setCompressQuality(quality: Int) {
        this.quality = quality
    }

    /** The saved image is scaled down to fit in this size; 0 leaves it as cropped. */
    fun setOutputMaxSize(width: Int, height: Int) {
        maxWidth = width
        maxHeight = height
    }

    fun loadAsync(uri: Uri?, callback: LoadCallback) = work({
        val stream = context.contentResolver.openInputStream(uri ?: throw IllegalArgumentException("no image"))
        stream.use { BitmapFactory.decodeStream(it) } ?: throw IllegalArgumentException("not an image: $uri")
    }) { bitmap, error ->
        if (error != null) callback.onError(error) else {
            source = bitmap
            setImageBitmap(bitmap)
            callback.onSuccess()
        }
    }

    fun rotateImage(degrees: RotateDegrees) {
        val bitmap = source ?: return
        val matrix = Matrix().apply { postRotate(degrees.degrees.toFloat()) }
        source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        setImageBitmap(source)
    }

    /** Crops, hands the bitmap to cropCallback, then writes it to saveUri for saveCallback. */
    fun startCrop(saveUri: Uri, cropCallback: CropCallback, saveCallback: SaveCallback) {
        val bitmap = source
        if (bitmap == null) {
            val error = IllegalStateException("no image loaded")
            cropCallback.onError(error)
            saveCallback.onError(error)
            return
        }
        work({ crop(bitmap) }) { cropped, error ->
            if (error != null) {
                cropCallback.onError(error)
                saveCallback.onError(error)
            } else {
                cropCallback.onSuccess(cropped!!)
                work({ save(cropped, saveUri) }) { _, saveError ->
                    if (saveError != null) saveCallback.onError(saveError) else saveCallback.onSuccess(saveUri)
                }
            }
        }
    }

    private fun crop(bitmap: Bitmap): Bitmap {
        // The largest frame of the mode's ratio that fits, centred.
        val unit = min(bitmap.width / mode.ratioX, bitmap.height / mode.ratioY)
        if (unit == 0) throw IllegalArgumentException("image smaller than the frame")
        val width = unit * mode.ratioX
        val height = unit * mode.ratioY
        var cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            val scale = min(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
            cropped = Bitmap.createScaledBitmap(cropped, (width * scale).roundToInt(), (height * scale).roundToInt(), true)
        }
        return cropped
    }

    private fun save(bitmap: Bitmap, uri: Uri) {
        val stream = if (uri.scheme == "file") FileOutputStream(uri.path!!)
        else context.contentResolver.openOutputStream(uri) ?: throw IllegalArgumentException("cannot write $uri")
        stream.use { if (!bitmap.compress(format, quality, it)) throw IllegalStateException("not written") }
    }

    /** Runs task off the main thread and hands its result or error back on the main thread. */
    private fun <T> work(task: () -> T, done: (T?, Throwable?) -> Unit) {
        Thread {
            val result = try {
                Result.success(task())
            } catch (e: Exception) {
                Result.failure(e)
            }
            main.post { done(result.getOrNull(), result.exceptionOrNull()) }
        }.start()
    }
}

/*
 * Reads the EXIF orientation of an image behind a content Uri and turns it into rotation degrees;
 * any failure while opening or reading the file yields 0.
 */
package io.valribex.android.app.utils

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

internal object ExifExtractor {
    private const val OPEN_FILE_MODE = "r"

    fun getOrientation(context: Context, uri: Uri): Int {
        return try {
            val pfd = context.contentResolver.openFileDescriptor(uri, OPEN_FILE_MODE)
            // Closes the descriptor before rethrowing so a failed EXIF parse does not leave it
            // open; the outer catch then returns 0.
            val exif = try {
                ExifInterface(pfd!!.fileDescriptor)
            } catch (e: Exception) {
                pfd?.close()
                throw e
            }
            pfd!!.close()

            exifToDegrees(
                exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            )
        } catch (ignored: Exception) {
            0
        }
    }

    /**
     * Only the plain rotations map to degrees; flipped or transposed orientations fall through to
     * 0.
     */
    private fun exifToDegrees(exifOrientation: Int): Int {
        return when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}

// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): the crop callback.
package com.isseiaoki.simplecropview.callback

import android.graphics.Bitmap

interface CropCallback {
    fun onSuccess(cropped: Bitmap)
    fun onError(e: Throwable)
}

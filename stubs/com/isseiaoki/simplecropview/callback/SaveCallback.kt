// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): the save callback.
package com.isseiaoki.simplecropview.callback

import android.net.Uri

interface SaveCallback {
    fun onSuccess(outputUri: Uri)
    fun onError(e: Throwable)
}

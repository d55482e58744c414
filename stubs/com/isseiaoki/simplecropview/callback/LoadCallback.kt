// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): the load callback.
package com.isseiaoki.simplecropview.callback

interface LoadCallback {
    fun onSuccess()
    fun onError(e: Throwable)
}

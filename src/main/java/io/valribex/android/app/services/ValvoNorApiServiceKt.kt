/*
 * Sends Unit calls asynchronously and ignores them: one shared callback discards every response
 * and failure.
 */
@file:JvmName("ValvoNorApiServiceKt")

package io.valribex.android.app.services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private val IGNORED_CALLBACK = object : Callback<Unit> {
    override fun onFailure(call: Call<Unit>, t: Throwable) {
        // Nothing to do
    }

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        // Nothing to do
    }
}

/**
 * Callers get no status or error back.
 */
fun Call<Unit>.enqueue() {
    this.enqueue(IGNORED_CALLBACK)
}

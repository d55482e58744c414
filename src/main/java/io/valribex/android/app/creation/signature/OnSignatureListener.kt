/*
 * Callbacks for choosing, deleting or dismissing a signature.
 */
package io.valribex.android.app.creation.signature

import android.net.Uri

interface OnSignatureListener {

    fun onSignatureSelected(uri: Uri)

    fun onSignatureDeleted(uri: Uri)

    fun onDismiss()
}

/*
 * Reports the clicked row's Uri as selected to the adapter's signature listener.
 */
package app.signature.ui

import android.net.Uri
import android.view.View

class SignatureSelectListener(val adapter: SignatureAdapter, val uri: Uri) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onSignatureSelected(uri)
    }
}

/*
 * Lists signature image Uris in a RecyclerView, diffed by UriDiffCallback. Each row loads its
 * signature image with Glide, and a click on that image reports a selection to the listener. A
 * delete image, shown only for file Uris, reports a deletion. The listener is the
 * SignaturesBottomSheet given at construction, held through its OnSignatureListener type.
 */
package app.signature.ui

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import views.ViewLookup
import com.bumptech.glide.Glide
import app.ui.common.UriDiffCallback
import binding.ImagePairBinding
import io.valribex.android.R
import io.valribex.android.app.creation.signature.SignaturesBottomSheet
import app.checkout.ViewInflater
import io.valribex.android.app.creation.signature.OnSignatureListener

class SignatureAdapter(listener: SignaturesBottomSheet) :
    ListAdapter<Uri, SignatureAdapter.SignatureViewHolder>(UriDiffCallback()) {

    val listener: OnSignatureListener = listener

    inner class SignatureViewHolder(
        val binding: ImagePairBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignatureViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.item_signature, parent, false)
        // Tracks the id of the first child view that could not be found
        var missingId = R.id.delete_signature
        val rightImage = ViewLookup.find(R.id.delete_signature, view) as ImageView?
        if (rightImage != null) {
            missingId = R.id.signature
            val leftImage = ViewLookup.find(R.id.signature, view) as ImageView?
            if (leftImage != null) {
                // The inflated root must be a ConstraintLayout, otherwise this cast throws
                // ClassCastException.
                val layout = view as ConstraintLayout
                return SignatureViewHolder(ImagePairBinding(layout, leftImage, rightImage))
            }
        }
        /**
         * Example: if delete_signature is absent, missingId is still delete_signature and its
         * resource name goes into the message; if only signature is absent, missingId was already
         * moved to signature.
         */
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: SignatureViewHolder, position: Int) {
        val uri = getItem(position)
        with(holder.binding) {
            Glide.with(holder.itemView)
                .load(uri)
                .into(leftImage)
            leftImage.setOnClickListener(SignatureSelectListener(this@SignatureAdapter, uri))
            // Only Uris with the file scheme get a visible delete image, so rows with any other
            // scheme cannot be deleted from the list.
            rightImage.visibility = if (uri.scheme == "file") View.VISIBLE else View.GONE
            // The merged ConfirmClickListener kind 0, through a lambda.
            rightImage.setOnClickListener { listener.onSignatureDeleted(uri) }
        }
    }
}

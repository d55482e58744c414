package app.jalrelix.adapter

import binding.ProductDetailBinding2
import com.google.crypto.tink.shaded.protobuf.j1_2

/**
 * Reads the photo view when the runnable runs, not when it is built.
 */
class PhotoBitmapRunnable(private val owner: PostAdapter, private val binding: ProductDetailBinding2) : Runnable {
    override fun run() {
        val b = j1_2.a(binding.photoImage)
        owner.onBitmapChanged(b)
    }
}

package app.jalrelix.adapter

import android.view.View
import binding.ProductDetailBinding2
import com.google.crypto.tink.shaded.protobuf.j1_2

class RotateClickListener(
        private val viewer: PostAdapter,
        private val binding: ProductDetailBinding2): View.OnClickListener {

    override fun onClick(view: View) {
        // Rotates a quarter turn and wraps, so 270 becomes 0, never 360.
        binding.photoImage.orientation = (binding.photoImage.orientation + 90) % 360
        viewer.onPhotoRotated(binding.photoImage.orientation, j1_2.a(binding.photoImage))
    }
}

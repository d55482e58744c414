/*
 * Shows one carousel page. newInstance packs an image, a title and a detail resource id into the
 * fragment's arguments under fixed keys, and onViewCreated reads them back by the same keys to
 * fill the image, heading and content views of the bound layout.
 */
package carousel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.valribex.android.R
import io.valribex.android.databinding.FragmentCarrousselBinding
import viewbinding.viewBinding

class CarouselFragment : Fragment(R.layout.fragment_carroussel) {
    private val binding by viewBinding(CarouselBindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment is built with the plain constructor and has no arguments, the views keep
        // whatever the layout declares.
        arguments?.also { bundle ->
            binding.run {
                image.setImageResource(bundle.getInt("args:imageId"))
                heading.text = getString(bundle.getInt("args:titleId"))
                content.text = getString(bundle.getInt("args:detailId"))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            imageResourceId: Int,
            titleResId: Int,
            detailResId: Int
        ): CarouselFragment = CarouselFragment().also { carouselFragment ->
            carouselFragment.arguments = Bundle().also { bundle ->
                bundle.putInt("args:imageId", imageResourceId)
                bundle.putInt("args:titleId", titleResId)
                bundle.putInt("args:detailId", detailResId)
            }
        }
    }

    /**
     * Binds the fragment's root view to the generated binding class, and the viewBinding delegate
     * above uses it.
     */
    internal object CarouselBindingFactory : (View) -> FragmentCarrousselBinding {
        override fun invoke(p0: View): FragmentCarrousselBinding = FragmentCarrousselBinding.bind(p0)
    }
}

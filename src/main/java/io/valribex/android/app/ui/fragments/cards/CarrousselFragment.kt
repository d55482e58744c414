/*
 * Shows one carousel page made of an image, a heading and a body text, each given as a resource
 * id. newInstance stores the three ids in the arguments Bundle, and onViewCreated reads them back
 * to fill the inflated views. Because the content lives in the arguments, it is restored when the
 * fragment is recreated.
 */
package io.valribex.android.app.ui.fragments.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import io.valribex.android.R

class CarrousselFragment: Fragment() {

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_carroussel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments are null the views stay as inflated. Otherwise each id is read back under
        // the same key that newInstance wrote.
        arguments?.let {
            requireView().findViewById<ImageView>(R.id.image).setImageResource(it.getInt(ARGS_IMAGE_ID))
            requireView().findViewById<TextView>(R.id.heading).text = getString(it.getInt(ARGS_TITLE_ID))
            requireView().findViewById<TextView>(R.id.content).text = getString(it.getInt(ARGS_DETAIL_ID))
        }
    }


    companion object {
        private const val ARGS_IMAGE_ID = "args:imageId"
        private const val ARGS_TITLE_ID = "args:titleId"
        private const val ARGS_DETAIL_ID = "args:detailId"

        @JvmStatic
        fun newInstance(@DrawableRes imageId: Int, @StringRes titleId: Int, @StringRes detailId: Int)
                : CarrousselFragment = CarrousselFragment().apply{
            arguments = Bundle().apply {
                putInt(ARGS_IMAGE_ID, imageId)
                putInt(ARGS_TITLE_ID, titleId)
                putInt(ARGS_DETAIL_ID, detailId)
            }
        }
    }

}

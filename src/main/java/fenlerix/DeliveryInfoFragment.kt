package fenlerix

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader

/** The gazette's delivery address: the space's reader, shown from the settings tab. */
class DeliveryInfoFragment : Fragment(R.layout.fragment_delivery_info) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val reader = requireArguments().getParcelable<Reader>(ARG_READER)!!
        view.findViewById<TextView>(R.id.name_text).text = reader.name
        view.findViewById<TextView>(R.id.address_text).text = reader.address.getFullAddress()
    }

    companion object {
        const val TAG = "DeliveryInfoFragment"
        private const val ARG_READER = "arg:reader"

        fun newInstance(reader: Reader?) = DeliveryInfoFragment().apply { arguments = bundleOf(ARG_READER to reader) }
    }
}

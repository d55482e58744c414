package results

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Fragment results through the fragment manager (androidx setFragmentResult / setFragmentResultListener). */
object FragmentResultSender {
    fun send(bundle: Bundle, fragment: Fragment, key: String) {
        fragment.parentFragmentManager.setFragmentResult(key, bundle)
    }

    fun sendResult(bundle: Bundle, fragment: Fragment, key: String) = send(bundle, fragment, key)

    /** Listens for the result sent under [key] to [fragment]'s own fragment manager. */
    fun sendResult(fragment: Fragment, key: String, listener: (String, Bundle) -> Unit) {
        fragment.parentFragmentManager.setFragmentResultListener(key, fragment) { k, b -> listener(k, b) }
    }
}

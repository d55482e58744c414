package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.valribex.android.app.core.FragmentViewBindingDelegate

/**
 * The binding of a fragment's view, built from it by [factory] on first use after each view
 * creation.
 */
fun <T : ViewBinding> Fragment.viewBinding(factory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, factory)

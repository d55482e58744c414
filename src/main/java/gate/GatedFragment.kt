package gate

import androidx.fragment.app.Fragment

/**
 * A screen whose action needs access first: FragmentClickListener proceeds when its view model
 * grants access, and otherwise shows the AccessDialog, whose callback proceeds.
 */
abstract class GatedFragment : Fragment() {
    abstract val viewModel: AccessModel

    abstract fun proceed()

    interface AccessModel {
        fun hasAccess(): Boolean
    }

    class AccessDialogCallback(private val gated: GatedFragment) : () -> Unit {
        override fun invoke() {
            gated.proceed()
        }
    }
}

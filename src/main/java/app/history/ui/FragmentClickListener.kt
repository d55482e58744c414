/*
 * Click handler that either gives the card-order fragment a handler for its card order, or
 * restarts loading families.
 */
package app.history.ui

import android.view.View
import androidx.fragment.app.Fragment
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.onepunch.FamiliesFragment
import app.ui.common.Result2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import themeselection.FamiliesLoader

/**
 * Kind 0 requires a CardOrderFragment and any other kind a FamiliesFragment, or the cast
 * throws.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int = 0) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment as CardOrderFragment
                fragment.withCardOrder(CardOrderClickHandler(fragment))
            }
            else -> {
                fragment as FamiliesFragment
                val vm = fragment.viewModel
                // Loading is set before the launch so observers show progress at once. The loader
                // runs in the view model's scope, so it outlives the fragment's view.
                vm.stateFlow.value = Result2.Loading()
                vm.viewModelScope.launch(block = FamiliesLoader(vm))
            }
        }
    }
}

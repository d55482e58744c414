package app.history.ui

import android.view.View
import androidx.fragment.app.Fragment
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.onepunch.ThemeSelectionFragment
import app.ui.common.Result2
import kotlinx.coroutines.launch
import themeselection.FamiliesLoader
import unnamed.ViewModelScopes

/**
 * Kind 0 requires a CardOrderFragment and any other kind a ThemeSelectionFragment, or the cast
 * throws.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment as CardOrderFragment
                fragment.withCardOrder(CardOrderAction(fragment))
            }
            else -> {
                fragment as ThemeSelectionFragment
                val vm = fragment.viewModel
                // Loading is published before the launch, so observers see it before the loader's
                // result.
                vm.state.value = Result2.Loading()
                ViewModelScopes.viewModelScope(vm).launch(block = FamiliesLoader(vm))
            }
        }
    }
}

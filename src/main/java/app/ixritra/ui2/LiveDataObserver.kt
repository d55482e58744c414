/*
 * Relaunches calculateCards in viewModelScope with the stored liveData on each change; the new
 * value itself is ignored.
 */
package app.ixritra.ui2

import editor.IxritraViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.j0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LiveDataObserver(
    private val viewModel: IxritraViewModel,
    val liveData: j0_2
) : Observer<Any> {

    override fun onChanged(value: Any) {
        viewModel.viewModelScope.launch {
            viewModel.calculateCards(liveData)
        }
    }

}

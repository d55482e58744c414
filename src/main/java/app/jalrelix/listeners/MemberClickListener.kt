/*
 * Removes one member when clicked, reporting progress through the view model's loadResults:
 * Loading is posted at once, then the removal runs in viewModelScope.
 */
package app.jalrelix.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.common.Result2
import io.valribex.android.app.jalrelix.view.fragment.MembersFragment
import kotlinx.coroutines.launch

class MemberClickListener(
    private val fragment: MembersFragment,
    private val memberId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment.viewModel) {
            loadResults
                .postValue(Result2.Loading())
            viewModelScope.launch {
                // The removal result passes through validate, whose second component becomes the
                // posted list; a failure at any step posts Error instead.
                removeMember(memberId)
                    .map { members ->
                        validate(members)
                    }.map { (_, members) ->
                        members
                    }.onSuccess {
                        loadResults
                            .postValue(Result2.Success(it))
                    }
                    .onFailure { t ->
                        loadResults
                            .postValue(Result2.Error(t))
                    }
            }
        }
    }
}

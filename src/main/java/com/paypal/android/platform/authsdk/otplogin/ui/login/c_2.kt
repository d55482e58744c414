/*
 * Dispatches a view click to one of three fragment handlers chosen by a, and any a above 1 takes
 * the SideEditionFragment branch. If b's type does not match its code, the click fails with
 * ClassCastException.
 */
package com.paypal.android.platform.authsdk.otplogin.ui.login

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.creation.editor.SideEditionFragment
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment
import kotlinx.coroutines.launch
import state.UiState
import app.jalrelix.viewmodel.JoinSpaceLambda

// Shared click listener on fragments: [a] selects the handler, [b] is the fragment it acts on
class c_2(fragment: Fragment, i: Int) : View.OnClickListener {
    @JvmField
    val a: Int = i

    @JvmField
    val b: Fragment = fragment

    override fun onClick(view: View?) {
        when (a) {
            0 -> OtpLoginFragment.B(b as OtpLoginFragment, view)
            1 -> {
                val fragment = b as FenleRixDetailFragment
                // The same click toggles: outside edit mode it only turns edit mode on, and in
                // edit mode it starts the rename.
                if (fragment.isEditing) {
                    val viewModel = fragment.viewModel
                    // The name is read at click time and handed to JoinSpaceLambda after
                    // renameState is set to Loading.
                    val name = fragment.binding.spaceName.text.toString()
                    viewModel.renameState.postValue(UiState.Loading())
                    unnamed.a_2.c(viewModel).launch(block = JoinSpaceLambda(viewModel, name, null))
                } else {
                    fragment.setEditMode(true)
                }
            }
            else -> {
                val fragment = b as SideEditionFragment
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = SideEditionFragment.OnClickCoroutine(fragment, null))
            }
        }
    }
}

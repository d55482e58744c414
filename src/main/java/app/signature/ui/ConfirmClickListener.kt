/*
 * Chooses the confirm action by type. Type 0 reports the Uri argument as deleted to the listener
 * of a SignatureAdapter target. Any other type dismisses the BottomSheetDialog target and
 * navigates from the MembersFragment argument to the family space deletion destination.
 */
package app.signature.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.MembersFragment
import navigation.NavControllers

class ConfirmClickListener(val type: Int, val target: Any, val argument: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                // Both casts throw ClassCastException if target and argument do not match what
                // type 0 needs, a SignatureAdapter and a Uri.
                val adapter = target as SignatureAdapter
                val uri = argument as Uri
                adapter.listener.onSignatureDeleted(uri)
            }
            else -> {
                val dialog = target as BottomSheetDialog
                val fragment = argument as MembersFragment
                dialog.dismiss()
                val bundle = Bundle()
                // The deletion screen receives fenleRixId under this key.
                bundle.putInt("arg:family:space:id", fragment.viewModel.fenleRixId)
                NavControllers.find(fragment).navigate(
                    R.id.action_members_to_delete_family_space,
                    bundle,
                    null
                )
            }
        }
    }
}

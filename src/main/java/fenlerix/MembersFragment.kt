package fenlerix

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.jalrelix.viewmodel.FenleRixViewModel
import io.valribex.android.R

/** The space's members, one a line, from the settings tab. */
class MembersFragment : Fragment(R.layout.fragment_family_space_members) {

    private val sharedViewModel: FenleRixViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val membersText = view.findViewById<TextView>(R.id.members_text)
        sharedViewModel.membersLive.observe(viewLifecycleOwner) { members ->
            membersText.text = members.joinToString("\n") { "${it.firstName} ${it.lastName}" }
        }
    }

    companion object {
        const val TAG = "MembersFragment"

        fun newInstance() = MembersFragment()
    }
}

/*
 * Bottom sheet that lists theme categories taken from the activity-scoped CreateIxritraViewModel.
 * Tapping any theme in any category stores it with setTheme and closes the sheet. Because the view
 * model belongs to the activity, the choice outlives this sheet and can be read by other fragments
 * of that activity.
 */
package io.valribex.android.app.ixritra.gazette

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.app.ixritra.creation.CreateIxritraViewModel

class GazetteThemeSelectionBottomFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity rather than to this sheet, so setTheme writes to the same
     * instance the creation screens use.
     */
    private val viewModel: CreateIxritraViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_gazette_themes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpList()
    }

    private fun setUpList() {
        // This callback reaches every nested themes adapter. It stores the theme first and only
        // then dismisses.
        val adapter = GazetteCategoriesAdapter {
            viewModel.setTheme(it)
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.themes_list).adapter = adapter
        // gazetteThemes is read once when the view is created. Later changes are not observed
        // here.
        adapter.submitList(viewModel.gazetteThemes)
    }

    companion object {
        fun newInstance() = GazetteThemeSelectionBottomFragment()
    }

}

/*
 * Lists the formats passed in its arguments. Tapping one shows a quantity picker dialog, and the
 * picked quantity plus that format starts the theme selection activity. The fragment must be built
 * with newInstance so the list is in its arguments.
 */
package io.valribex.android.app.set

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.home.FormatsAdapter
import io.valribex.android.app.onepunch.ThemeSelectionActivity
import io.valribex.android.app.onepunch.models.Format

class FormatSelectionFragment : Fragment() {

  private val formats by lazy {
    // The !! throws if the fragment was created without arguments, that is, not through
    // newInstance.
    arguments!!.getParcelableArrayList<Format>(FormatSelectionActivity.FORMATS_LIST_EXTRA)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_format_selection, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpList()
  }

  private fun setUpList() {
    val adapter = FormatsAdapter(::selectFormat)
    // view!! holds here because setUpList is only called from onViewCreated.
    view!!.findViewById<RecyclerView>(R.id.formats_list).apply {
      this.adapter = adapter
    }
    adapter.submitList(formats)
  }

  private fun selectFormat(format: Format) {
    // The dialog reports the picked quantity as a fragment result on the manager it is shown on.
    parentFragmentManager.setFragmentResultListener(StepQuantityPickerDialogFragment.QUANTITY_REQUEST_KEY, this) { _, bundle ->
      onQuantitySelected(StepQuantityPickerDialogFragment.getResult(bundle), format)
    }
    // The listener is registered before the dialog is shown and is bound to this fragment's
    // lifecycle. Each tap registers again under the same key, replacing the earlier one, so the
    // result pairs with the most recently tapped format.
    StepQuantityPickerDialogFragment.newInstance(format)
        .apply { setTargetFragment(this@FormatSelectionFragment, 255) }
        .show(parentFragmentManager, null)
  }

  /**
   * requireContext throws if the fragment is no longer attached when the result arrives.
   */
  fun onQuantitySelected(quantity: Int, format: Format) {
    startActivity(ThemeSelectionActivity.newIntent(requireContext(), format, quantity))
  }

  companion object {
    fun newInstance(formats: ArrayList<Format>): FormatSelectionFragment {
      return FormatSelectionFragment().apply {
        arguments = Bundle().apply {
          putParcelableArrayList(FormatSelectionActivity.FORMATS_LIST_EXTRA, formats)
        }
      }
    }
  }
}

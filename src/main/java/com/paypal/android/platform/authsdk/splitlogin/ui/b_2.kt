/*
 * Dispatches a view click by the integer a, casting b to each branch's type. Branch 2 makes a card
 * creation view model show the front, and any other value shows the text input list.
 */
package com.paypal.android.platform.authsdk.splitlogin.ui

import android.view.View
import com.stripe.android.stripe3ds2.views.InformationZoneView
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.iguane.edition.TextInputActivity

/** Shared click listener: [a] selects the handler, [b] is the object it acts on. */
class b_2(
  @JvmField val a: Int,
  @JvmField val b: Any
): android.view.View.OnClickListener
{
  override fun onClick(view: View) {
    when (a) {
      0 -> SplitLoginFragment.x(b as SplitLoginFragment, view)
      1 -> InformationZoneView.b(b as InformationZoneView, view)
      2 -> (b as CardCreationActivity).viewModel.showFront()
      else -> {
        val activity = b as TextInputActivity
        val listContainer = activity.binding.listContainer
        listContainer.visibility = View.VISIBLE
        // Reuses the activity's alignment adapter, whereas the font branch builds a new adapter on
        // each click.
        activity.binding.list.adapter = activity.alignmentAdapter
      }
    }
  }
}

package app.history.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.IxritraOrder
import kotlinx.coroutines.launch

class IxritraClickListener(
  private val fragment: OrderDetailsFragment,
  private val order: IxritraOrder
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Launched in the fragment's lifecycle scope, so the ixritra coroutine is cancelled when the
    // fragment is destroyed.
    fragment.lifecycleScope.launch { IxritraOrderCoroutine(fragment, order)() }
  }
}

/*
 * Dispatches a view click by the integer a to one of five actions, casting b to each branch's
 * type. Branch 1 opens the system details screen for the app, branch 2 reloads family spaces in a
 * coroutine, branch 3 hides the text input list, and any other value closes a pages fragment
 * through its navigator.
 */
package com.paypal.android.platform.authsdk.splitlogin.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment
import io.valribex.android.app.iguane.edition.TextInputActivity
import app.ixritra.ui2.IxritraPagesFragment

/** Shared click listener: [a] selects the handler, [b] is the object it acts on. */
class c_2(
  @JvmField val a: Int,
  @JvmField val b: Any
): android.view.View.OnClickListener
{
  override fun onClick(view: View) {
    when (a) {
      0 -> SplitLoginFragment.z(b as SplitLoginFragment, view)
      1 -> {
        val context: Context = b as CardCreationActivity
        // Opens the system settings page of this app
        val uri = Uri.Builder().scheme("package").opaquePart("io.valribex.android").build()
        context.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
      }
      2 -> {
        val fragment = b as FamilySpacesFragment
        // The fragment's lifecycle scope cancels the reload if the fragment is destroyed.
        fragment.lifecycleScope.launch { fragment.reloadFamilySpaces() }
      }
      3 -> {
        val activity = b as TextInputActivity
        val listContainer = activity.binding.listContainer
        listContainer.visibility = View.GONE
      }
      else -> (b as IxritraPagesFragment).viewModel.navigator.close()
    }
  }
}

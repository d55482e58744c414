/*
 * Inflates a save menu for the caption screen. When its done item is picked, a caption over five
 * lines is blocked with an error dialog. Otherwise the caption goes back as a fragment result and
 * the screen is popped. The fragment forwards its options-menu callbacks to these methods.
 */
package app.jalrelix.listeners

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.fragment.findNavController
import androidx.appcompat.app.AlertDialog
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.PostCaptionFragment
import results.FragmentResultSender

// The caption screen's menu, through the fragment's options menu (MenuProvider needs a newer
// androidx.core than the build links).
class CaptionMenuProvider(private val captionFragment: PostCaptionFragment) {
    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu)
    }

    fun onPrepareMenu(menu: Menu) {}

    fun onMenuClosed(menu: Menu) {}

    fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.done -> {
                // This is the same five-line limit the line counter colours red, so an overflowing
                // caption is never sent.
                if (captionFragment.binding.captionEditText.lineCount > 5)
                    AlertDialog.Builder(captionFragment.requireContext(), 0).apply {
                        setTitle(R.string.generic_error)
                        setMessage(R.string.product_creation_builder_input_text_overflow)
                        setPositiveButton(R.string.ok, null)
                        show()
                    }
                else {
                    val args = Bundle().apply {
                        val text = captionFragment.binding.captionEditText.text.toString()
                        // An empty caption is put as null rather than as text.
                        putString("arg:caption:text", text.ifEmpty { null })
                    }
                    // The result is sent before the back stack is popped, while the fragment is
                    // still attached to its navigation host.
                    FragmentResultSender.sendResult(args, captionFragment, "post:caption:request:key")
                    captionFragment.findNavController().popBackStack()
                }

                // Returns true for the done item whether or not the caption was accepted; any
                // other item returns false and is left to other handlers.
                true
            }
            else -> false
        }
    }
}

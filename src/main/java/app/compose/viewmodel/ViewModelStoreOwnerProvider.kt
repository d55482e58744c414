/*
 * Gives composition a way to find the current ViewModelStoreOwner, preferring one that is
 * explicitly provided.
 */
package app.compose.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

object ViewModelStoreOwnerProvider {

    /**
     * Defaults to null, so current() uses the view tree unless a provider sets a value.
     */
    val LocalViewModelStoreOwner = compositionLocalOf<ViewModelStoreOwner?> { null }

    // Falls back to the owner attached to the current view tree
    @Composable
    @JvmName("getCurrent")
    fun current(): ViewModelStoreOwner? {
        return LocalViewModelStoreOwner.current ?: LocalView.current.findViewTreeViewModelStoreOwner()
    }

}

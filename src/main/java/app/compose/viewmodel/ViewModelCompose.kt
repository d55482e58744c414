/*
 * Resolves a ViewModel for a store owner inside composition by building a ViewModelProvider and
 * then looking the class up, with or without a key.
 */
package app.compose.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelCompose {

    @Composable
    fun createViewModel(
        modelClass: Class<out ViewModel>,
        viewModelStoreOwner: ViewModelStoreOwner,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
    ): ViewModel {
        // An explicit factory wins, then the owner's default factory, and otherwise the provider
        // is built from the owner alone.
        val viewModelProvider = if (factory != null) {
            ViewModelProvider(viewModelStoreOwner.viewModelStore, factory, extras)
        } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            ViewModelProvider(viewModelStoreOwner.viewModelStore, viewModelStoreOwner.defaultViewModelProviderFactory, extras)
        } else {
            ViewModelProvider(viewModelStoreOwner)
        }
        // With a key the lookup goes through b(modelClass, key); otherwise get(modelClass) is
        // used.
        val viewModel = if (key != null) {
            viewModelProvider.b(modelClass, key)
        } else {
            viewModelProvider.get(modelClass)
        }
        return viewModel
    }

}

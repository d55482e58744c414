/*
 * Reading owner.value creates the owner on first access if needed, and then its ViewModelStore is
 * returned.
 */
package app.club

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelStores {
    fun requireViewModelStore(
        owner: Lazy<ViewModelStoreOwner>,
        message: String,
    ): ViewModelStore {
        return owner.value.viewModelStore
    }
}

/*
 * Returns the view model store of the owner held in the Lazy, which resolves that owner on first
 * use.
 */
package app.gallery

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val viewModelDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = viewModelDelegate.value.viewModelStore
}

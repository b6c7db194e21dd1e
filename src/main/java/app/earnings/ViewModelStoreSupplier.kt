/*
 * Returns the view-model store of the lazily resolved owner. The first call forces the lazy value.
 */
package app.earnings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val fragmentOwner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragmentOwner.value.viewModelStore
    }
}

/*
 * Gives the view-model store of the lazily resolved owner, which decides how long the view model
 * lives.
 */
package app.drafts

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(private val lazyOwner: Lazy<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (lazyOwner.value as ViewModelStoreOwner).viewModelStore
}

/*
 * Returns the view-model store of a lazily resolved owner, forcing that owner on the first call.
 */
package app.clicks2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(private val lazy: Lazy<ViewModelStoreOwner>) :
  Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return lazy.value.viewModelStore
  }
}

/*
 * Returns creation extras for a view model by asking a lazily resolved store owner each time it is
 * invoked.
 */
package app.clicks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val lazy: Lazy<ViewModelStoreOwner>) :
  Function0<CreationExtras> {
  /**
   * Falls back to CreationExtras.Empty when the owner lacks a default factory.
   */
  override fun invoke(): CreationExtras =
    (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
    CreationExtras.Empty
}

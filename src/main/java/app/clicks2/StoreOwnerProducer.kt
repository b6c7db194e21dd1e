/*
 * Adapts an untyped producer into a store-owner supplier and casts each result, so a result that
 * is not a ViewModelStoreOwner throws.
 */
package app.clicks2

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(private val producer: () -> Any) :
  Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
    return this.producer() as ViewModelStoreOwner
  }
}

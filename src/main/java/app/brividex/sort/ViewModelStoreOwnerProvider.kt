/*
 * Returns the producer's fragment, which as a Fragment is a ViewModelStoreOwner.
 */
package app.brividex.sort

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val producer: FragmentProvider) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}

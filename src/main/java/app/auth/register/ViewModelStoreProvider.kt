/*
 * Returns the fragment from the wrapped provider as a ViewModelStoreOwner, looking it up on each
 * call.
 */
package app.auth.register

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val fragmentProvider: FragmentProvider) :
    (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider()
}

/*
 * Returns the host activity's ViewModelStore, so view models are shared at activity scope; it
 * throws while the fragment is detached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider2(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment
            .requireActivity()
            .viewModelStore
    }
}

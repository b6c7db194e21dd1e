/*
 * Starts Google registration on the lazily obtained view model with the fragment's context;
 * requireContext throws if the fragment is detached.
 */
package app.auth.register

import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel

class RegisterViewCollector(
    private val fragment: RegisterFragment,
    private val viewModelLazy: Lazy<RegisterViewModel>,
) {
    suspend fun collect() {
        viewModelLazy.value.registerWithGoogle(fragment.requireContext())
    }
}

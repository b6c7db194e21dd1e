/*
 * Returns the host activity's default view-model creation extras on each call; requireActivity
 * throws while the fragment is detached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultCreationExtrasProvider(
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return fragment
            .requireActivity()
            .defaultViewModelCreationExtras
    }
}

/*
 * Starts the registration activity from the profile fragment when invoked, building an explicit
 * intent from the fragment's context; requireContext throws if the fragment is not attached.
 */
package app.profile.async

import android.content.Intent
import com.dralerex.wellemex.ui.authentication.register.RegisterActivity
import com.dralerex.wellemex.ui.profile.main.ProfileFragment

class RegisterActivityLauncher(fragment: ProfileFragment) : Function0<Unit> {
    val fragment: ProfileFragment

    init {
        this.fragment = fragment
    }

    override fun invoke() {
        val context = this.fragment.requireContext()
        this.fragment.startActivity(
            Intent(
                context,
                RegisterActivity::class.java
            )
        )
    }
}

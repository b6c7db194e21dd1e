package app.drafts

import androidx.fragment.app.r0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class CreationExtrasGetter(private val lazyOwner: Lazy<*>) : Function0<Any?> {
    override fun invoke(): Any {
        val owner = r0_2.a(lazyOwner)
        // Owners without a default factory get the fallback extras instead.
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        return extras ?: p1.a_2.a_3.b
    }
}

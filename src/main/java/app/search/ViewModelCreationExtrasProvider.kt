package app.search

import androidx.fragment.app.r0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelCreationExtrasProvider (private val ownerLazy: Lazy<ViewModelStoreOwner>): Lambda<p1.a_2>(0), () -> p1.a_2 {
    override fun invoke(): p1.a_2 {
        val owner = r0_2.a(ownerLazy)
        // An owner without a default factory gets p1.a_2.a_3 instead of its own extras.
        return  (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: p1.a_2.a_3
    }
}

package app.drafts

import androidx.fragment.app.Fragment
import androidx.fragment.app.r0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryGetter(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<*>
) : Function0<Any?> {
    override fun invoke(): Any {
        val owner = r0_2.a(lazyOwner)
        // Prefers the owner's default factory, otherwise falls back to the fragment's own default
        // factory.
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}

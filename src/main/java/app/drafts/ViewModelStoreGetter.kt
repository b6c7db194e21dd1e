package app.drafts

import androidx.fragment.app.r0_2

class ViewModelStoreGetter(private val lazyOwner: Lazy<*>) : Function0<Any?> {
    /**
     * Store comes from the same lazily resolved owner as extras and factory.
     */
    override fun invoke(): Any = r0_2.a(lazyOwner).viewModelStore
}

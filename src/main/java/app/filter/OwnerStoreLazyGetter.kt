package app.filter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreLazyGetter(
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<ViewModelStore> {
    /**
     * The store is read again on each call, from the owner ownerLazy resolves.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}

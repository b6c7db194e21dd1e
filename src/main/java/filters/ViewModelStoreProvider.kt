/*
 * Adapts a FragmentGetter into a ViewModelStoreOwner supplier by casting the fragment it returns;
 * the cast holds because androidx Fragment implements ViewModelStoreOwner.
 */
package filters

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    getter: FragmentGetter
) : () -> ViewModelStoreOwner {
    val provider: () -> Any = getter

    override fun invoke(): ViewModelStoreOwner = provider.invoke() as ViewModelStoreOwner
}

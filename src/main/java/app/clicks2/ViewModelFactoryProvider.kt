/*
 * Chooses the view-model factory, using the lazily resolved owner's default factory when it offers
 * one and the fragment's own default factory otherwise.
 */
package app.clicks2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
  private val fragment: Fragment,
  private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) :
  Function0<ViewModelProvider.Factory> {
  /**
   * Invoking this resolves viewModelLazy, so the owner must be obtainable by then.
   */
  override fun invoke(): ViewModelProvider.Factory =
    (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
    fragment.defaultViewModelProviderFactory
}

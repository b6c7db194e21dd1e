/*
 * Each call reads the host activity's default view model factory; until the fragment is attached,
 * requireActivity throws instead.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryResolver(
    val fragment: Fragment
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

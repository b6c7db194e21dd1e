package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the default view model creation extras of the fragment's host activity.
 */
class ActivityCreationExtras(val fragment: Fragment) :
    kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    /**
     * requireActivity throws IllegalStateException if the fragment is detached. The extras come
     * from the activity, not the fragment.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

/*
 * Each invoke reads the host activity's default creation extras, failing through requireActivity
 * when the fragment is detached.
 */
package app.filter

import androidx.fragment.app.Fragment

class ActivityCreationExtrasProvider2(
    val fragment: Fragment
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}

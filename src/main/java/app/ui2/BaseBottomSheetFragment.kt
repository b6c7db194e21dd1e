/*
 * Bottom-sheet counterpart of the fragment base: the subclass inflates a binding and sets up its
 * views, the binding is dropped when the view is destroyed, and the sheet opens fully expanded.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: T? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun initView(binding: T, savedInstanceState: Bundle?)

    /**
     * Final, so the order is fixed: the binding is created, initView runs on it, and then its root
     * is returned.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        initView(binding!!, savedInstanceState)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val d = dialog
        if (d is BottomSheetDialog) {
            // Without this the sheet opens at its peek height.
            d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

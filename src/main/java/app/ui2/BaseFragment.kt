/*
 * Fragment base that creates a view binding, hands it to initView, and clears it in onDestroyView
 * so no views are held after the view is gone.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    /**
     * Null outside the view lifetime, so it must not be read after onDestroyView.
     */
    var binding: T? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun initView(binding: T, savedInstanceState: Bundle?)

    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = createBinding(inflater, container)
        initView(binding!!, savedInstanceState)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment itself may live on.
        binding = null
    }

    fun showToast(id: Int) {
        Toast.makeText(context, getString(id), Toast.LENGTH_LONG).show()
    }
}

/*
 * Fragment that shows the fragment_empty layout and does no view setup.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.RootOnlyBinding
import com.dralerex.wellemex.R

class EmptyFragment : BaseFragment<RootOnlyBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RootOnlyBinding {
        // The layout's root must be a LinearLayout, or the cast on the next line throws.
        val view = inflater.inflate(R.layout.fragment_empty, container, false)
            ?: throw NullPointerException("rootView")
        return RootOnlyBinding(view as LinearLayout)
    }

    override fun initView(binding: RootOnlyBinding, savedInstanceState: Bundle?) {}
}

/*
 * Scrolls the fragment's scroll view to its bottom when run. Every value of source, 0 or any
 * other, leads to the same scroll. binding!! throws if the binding is null at the moment the
 * runnable runs, which may be later than when it was posted.
 */
package brividex.listeners

import android.view.View
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import databinding.FragmentCreateMasaTwoBinding

class ScrollRunnable(
    private val fragment: BriviDexTwoFragment,
    private val source: Int
) : Runnable {
    override fun run() {
        val fragment = fragment
        when (source) {
            0 -> {
                val binding = fragment.binding!! as FragmentCreateMasaTwoBinding
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
            else -> {
                val binding = fragment.binding!! as FragmentCreateMasaTwoBinding
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}

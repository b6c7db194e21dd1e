package brividex.listeners

import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import app.binding.BriviDexTwoBinding

class ScrollRunnable(
    private val fragment: BriviDexTwoFragment,
    private val source: Int
) : Runnable {
    /**
     * Both source values make the same call. binding!! throws if the fragment's view is gone when
     * this runs.
     */
    override fun run() {
        val fragment = fragment
        when (source) {
            0 -> {
                val binding = fragment.binding!! as BriviDexTwoBinding
                binding.scrollView.e(130)
            }
            else -> {
                val binding = fragment.binding!! as BriviDexTwoBinding
                binding.scrollView.e(130)
            }
        }
    }
}

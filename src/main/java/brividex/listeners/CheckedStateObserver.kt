package brividex.listeners

import android.view.View
import app.binding.BriviDexTwoBinding

class CheckedStateObserver(
    private val binding: BriviDexTwoBinding
) : Function1<Boolean, Unit> {
    /**
     * The hint is hidden whatever the value is.
     */
    override fun invoke(isChecked: Boolean) {
        binding.toggleButton.isChecked = isChecked
        binding.toggleHintView.setVisibility(View.GONE)
    }
}

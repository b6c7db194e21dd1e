/*
 * Mirrors a boolean into the guest guide indicator's checked state and hides the guest error text
 * on every call.
 */
package brividex.listeners

import android.view.View
import databinding.FragmentCreateMasaTwoBinding

class CheckedStateObserver(
    private val binding: FragmentCreateMasaTwoBinding
) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        binding.briviDexGuideIndicatorMasaGuests.setChecked(isChecked)
        binding.textViewGuestError.setVisibility(View.GONE)
    }
}

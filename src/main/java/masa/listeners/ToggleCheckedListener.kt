/*
 * Serves switches on two screens. Mode 0 casts the owner to the masa edit activity and shows or
 * hides the limit field. Any other mode casts it to the earnings activity and reloads earnings for
 * the checked chip. A mode and owner that do not match make the cast throw.
 */
package masa.listeners

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import app.ui2.BaseActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.list.DateFilterItemModel
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity

class ToggleCheckedListener(
        private val owner: BaseActivity<*>,
        private val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> with(owner as MasaEditActivity) {
                viewBinding.inputLayout3.error = null
                viewBinding.inputLayout3.isEnabled = isChecked
                // Hiding the field also clears its text, so turning the switch on again starts
                // blank.
                if (isChecked) {
                    viewBinding.editText3.visibility = View.VISIBLE
                } else {
                    viewBinding.editText3.visibility = View.GONE
                    viewBinding.editText3.text?.clear()
                }
                updateLimitCheck()
            }
            else -> with(owner as EarningsActivity) {
                val chip = button as Chip
                styleFilterChip(chip)
                // A checked chip is disabled, so tapping it again cannot uncheck it. A
                // DateFilterItemModel tag loads that range; any other tag loads with no bounds.
                chip.isEnabled = !isChecked

                if (isChecked) {
                    val tag = chip.tag
                    if (tag is DateFilterItemModel)
                        viewModel.loadEarnings(tag.start, tag.endDate)
                    else viewModel.loadEarnings(null, null)
                }
            }
        }
    }
}

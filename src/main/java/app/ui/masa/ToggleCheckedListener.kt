package app.ui.masa

import android.view.View
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import databinding.FragmentCreateMasaOneBinding
import binding.FreeFormBinding
import binding.PaidFormBinding
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import kotlin.jvm.internal.Ref

/**
 * kind picks the binding type and payload type; a mismatch throws on the casts.
 */
class ToggleCheckedListener(
    private val binding: ViewBinding,
    private val payload: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val b = binding as FragmentCreateMasaOneBinding
                val fragment = payload as BriviDexOneFragment
                b.textInputLayoutLimit.error = null
                b.textInputLayoutLimit.isEnabled = isChecked
                if (isChecked) {
                    b.textInputEditTextLimit.visibility = View.VISIBLE
                } else {
                    b.textInputEditTextLimit.visibility = View.GONE
                    // Clearing the hidden quota means a later limit-off submit has no stale
                    // number.
                    b.textInputEditTextLimit.text?.clear()
                }
                fragment.updateLimitValidity()
            }
            1 -> {
                val b = binding as FreeFormBinding
                // The IntRef is shared with the caller, so this write is seen outside the
                // listener.
                val expenseType = payload as Ref.IntRef
                if (isChecked) {
                    b.r1.isChecked = false
                    b.r2.isChecked = false
                    b.r3.isChecked = true
                    b.expenseAmount.text?.clear()
                    b.expenseAmount.visibility = View.GONE
                    // This branch always sets the type to 2 and hides and empties the amount.
                    expenseType.element = 2
                    b.inputLayoutAmount.error = null
                }
            }
            else -> {
                val b = binding as PaidFormBinding
                val expenseType = payload as Ref.IntRef
                if (isChecked) {
                    b.r12.isChecked = false
                    b.r22.isChecked = false
                    b.expenseAmount2.visibility = View.VISIBLE
                    // r3 is checked only when an amount is already typed.
                    b.r3.isChecked = b.expenseAmount2.text?.isNotEmpty() == true
                    // This branch always sets the type to 0 and shows the amount field.
                    expenseType.element = 0
                }
            }
        }
    }
}

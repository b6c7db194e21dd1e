/*
 * Reacts to switch changes on three forms, with kind choosing the path: 0 is the create form's
 * limit switch, 1 an option on the free form, 3 the ticket control, and any other value an option
 * on the paid form. Paths 1 and the default act only when checked. They uncheck the sibling radio
 * buttons and write an expense type code into the shared IntRef, where the code holding it reads
 * it later. Paths 0 and 3 act on both states.
 */
package app.ui.masa

import android.view.View
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import databinding.FragmentCreateMasaOneBinding
import app.binding.FreeFormBinding
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import kotlin.jvm.internal.Ref

/**
 * kind picks the binding type and payload type; a mismatch throws on the casts. kind 3 is the
 * paid form's ticket control switch.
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
                // The error is cleared either way, and the layout is enabled only while the limit
                // is on.
                b.textInputLayoutLimit.error = null
                b.textInputLayoutLimit.isEnabled = isChecked
                if (isChecked) {
                    b.textInputEditTextLimit.visibility = View.VISIBLE
                } else {
                    b.textInputEditTextLimit.visibility = View.GONE
                    // Clearing the text when the limit goes off leaves no old number behind if it
                    // is switched on again.
                    b.textInputEditTextLimit.text?.clear()
                }
                // The validity check runs after the visibility and text changes, so it sees the
                // new state.
                fragment.updateLimitValidity()
            }
            1 -> {
                val b = binding as FreeFormBinding
                val expenseType = payload as Ref.IntRef
                if (isChecked) {
                    b.radioButton1.isChecked = false
                    b.radioButton2.isChecked = false
                    // The entry is hidden and emptied, so the indicator is set done at once and
                    // the expense type becomes 2.
                    b.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                    b.textInputEditTextMasaExpenses.text?.clear()
                    b.textInputEditTextMasaExpenses.visibility = View.GONE
                    expenseType.element = 2
                    b.textInputLayoutMasaExpenses.error = null
                }
            }
            3 -> {
                val b = binding as BriviDexThreePaidBinding
                // Ticket control on shows the sale times and the e-mail entry; off hides them.
                val visibility = if (isChecked) View.VISIBLE else View.GONE
                b.linearLayoutStartTime.visibility = visibility
                b.linearLayoutEndTime.visibility = visibility
                b.textInputLayoutEmail.visibility = visibility
                b.buttonAddEmail.visibility = visibility
                b.chipGroupEmail.visibility = visibility
                // The ticket error is hidden on every toggle, in either direction.
                b.textViewTicketError.visibility = View.GONE
                // Without ticket control nothing is missing; with it, at least one e-mail is needed.
                b.briviDexGuideIndicatorLayoutMasaTicket.setChecked(!isChecked || b.chipGroupEmail.childCount > 0)
            }
            else -> {
                val b = binding as BriviDexThreePaidBinding
                val expenseType = payload as Ref.IntRef
                // This option shows the amount entry and sets type 0; unlike path 1, it keeps any
                // amount typed earlier.
                if (isChecked) {
                    b.radioButton2.isChecked = false
                    b.radioButton3.isChecked = false
                    b.textInputEditTextMasaExpenses.visibility = View.VISIBLE
                    // The expenses indicator is checked only when an amount is already typed.
                    b.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(b.textInputEditTextMasaExpenses.text?.isNotEmpty() == true)
                    expenseType.element = 0
                }
            }
        }
    }
}

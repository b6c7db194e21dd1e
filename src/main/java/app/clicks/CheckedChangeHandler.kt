package app.clicks

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.ui.sellatra.settings.Masa
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.sellatra.dialog.requestMuteAction
import kotlin.jvm.internal.Ref

/**
 * Checked-change listener shared by several screens. [kind] selects the behaviour:
 *   - 0: mutes or unmutes the chat board of a masa
 *   - 1: selects the free expense type and clears the price input
 *   - other: keeps a radio button exclusive within its list
 */
class CheckedChangeHandler(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * owner and payload must match kind: 0 takes a SellaTraSettingsFragment and a Masa, and every
     * other kind takes the binding plus an IntRef or a RadioButton list. A wrong pair throws
     * ClassCastException on the first change.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = owner as SellaTraSettingsFragment
                val masa = payload as Masa
                val viewModel = fragment.viewModel
                val masaId = masa.id.toString()
                // The request runs in the view model's scope, so it outlives this click but is
                // cancelled when that view model is cleared.
                viewModel.viewModelScope.launch {
                    requestMuteAction(viewModel, masaId, isChecked)
                }
            }
            1 -> {
                val binding = owner as BriviDexThreePaidBinding
                val expenseType = payload as Ref.IntRef
                val isRemoveSelected = isChecked
                // Only checking acts; unchecking leaves the other buttons and expenseType
                // unchanged.
                if (isRemoveSelected) {
                    binding.absentMasaPaidTypeFixed.isChecked = false
                    binding.absentMasaPaidTypeOptional.isChecked = false
                    binding.absentMasaPaidTypeFree.isChecked = true
                    val priceEditText = binding.absentMasaPaidPriceEditText
                    priceEditText.text?.clear()
                    priceEditText.visibility = View.GONE
                    binding.absentMasaPaidPriceLayout.error = null
                    // The caller reads this shared IntRef, so the selection outlives the listener.
                    expenseType.element = 2
                }
            }
            else -> {
                val binding = owner as BriviDexThreePaidBinding
                @Suppress("UNCHECKED_CAST")
                val radios = payload as List<RadioButton>
                if (isChecked) {
                    binding.artistsRadioGroup.visibility = View.GONE
                    binding.participantsVisibilityYesBtn.isChecked = true
                    radios
                        .forEach {
                            // Unchecking the other buttons calls their listeners with isChecked
                            // false, which this branch ignores, so there is no loop.
                            if (it != buttonView) {
                                it.isChecked = false
                            }
                        }
                }
            }
        }
    }
}

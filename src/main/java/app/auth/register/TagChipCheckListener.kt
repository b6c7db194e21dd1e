/*
 * Keeps a TagModel's selection in step with its chip. Each check change writes isSelected on the
 * tag, then asks the owning TagGroupViewHolder to restyle the chip that the binding's view holds.
 */
package app.auth.register

import android.widget.CompoundButton
import app.binding.FilterChipBinding
import com.google.android.material.chip.Chip
import com.dralerex.wellemex.ui.authentication.register.TagModel

class TagChipCheckListener(
    private val tag: TagModel,
    private val owner: TagGroupViewHolder,
    private val binding: FilterChipBinding
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        tag.isSelected = isChecked
        val chip = binding.view as Chip
        owner.applyChipStyle(chip)
    }
}

/*
 * Binds a titled group of filter chips into a recycled list row, rebuilding one chip per tag on
 * each bind. Checked and unchecked chips get different typefaces and start padding. Each chip gets
 * a TagChipCheckListener, which is given the tag, this holder and the chip binding.
 */
package app.auth.register

import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.TagGroupModel
import app.binding.FilterChipBinding
import app.binding.ImageTextItemBinding
import app.ui2.ItemViewHolder

class TagGroupViewHolder(
    val binding: ImageTextItemBinding,
    val selectedTypeface: Typeface?,
    val unselectedTypeface: Typeface?
) : ItemViewHolder<TagGroupModel>(binding) {
    override fun bind(item: TagGroupModel) {
        (binding.textView as TextView).text = item.title

        (binding.imageView as ChipGroup).run {
            // Chips from the row's previous item are removed first; without this, a recycled
            // holder would keep adding chips to the old ones.
            removeAllViews()
            item.tagList.forEach {
                FilterChipBinding.inflate(
                    LayoutInflater.from(
                        itemView.context
                    ), this
                ).run {
                    val chipView = view as Chip
                    chipView.text = it.text
                    // The listener is detached before isChecked is set, so restoring the saved
                    // state does not fire a stale change callback.
                    chipView.setOnCheckedChangeListener(null)
                    chipView.isChecked = it.isSelected
                    applyChipStyle(chipView)
                    chipView.setOnCheckedChangeListener(TagChipCheckListener(it, this@TagGroupViewHolder, this))

                    addView(chipView)
                }
            }
        }
    }

    /**
     * A checked chip gets the selected typeface and no start padding; an unchecked chip gets the
     * unselected typeface and the dp24 dimension as start padding.
     */
    fun applyChipStyle(view: Chip) = with(view) {
        if (view.isChecked) {
            typeface = selectedTypeface
            chipStartPadding = 0f
        } else {
            typeface = unselectedTypeface
            chipStartPadding = itemView.context.resources.getDimension(R.dimen.dp24)
        }
    }
}

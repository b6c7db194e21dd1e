/*
 * Inflates tag_item_layout for each row and looks up its chip group and title. These go into a
 * binding that is handed to TagGroupViewHolder, together with two fonts loaded once per created
 * holder.
 */
package app.auth.register

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ImageTextItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.google.android.material.chip.ChipGroup
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.TagGroupModel

class TagAdapter : ItemAdapter<TagGroupModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<TagGroupModel> {
        // getFont can return null, so the holder receives nullable typefaces.
        val fontBold: Typeface? = ResourcesCompat.getFont(parent.context, R.font.nunito_bold)
        val fontRegular: Typeface? = ResourcesCompat.getFont(parent.context, R.font.nunito_medium)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tag_item_layout, parent, false)
        // Tracks which required child view is being looked up, for the error message
        var missingId = R.id.chipGroup
        val group = ViewBindings.findChildViewById<ChipGroup>(view, R.id.chipGroup)
        if (group != null) {
            // Set before the title lookup, so the error names whichever view was not found.
            missingId = R.id.textViewTitle
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
            if (title != null) {
                // The root is cast to LinearLayout, so the layout's root must be one.
                val binding = ImageTextItemBinding(view as LinearLayout, group, title, 3)
                return TagGroupViewHolder(binding, fontBold, fontRegular)
            }
        }
        // Reached only when one of the two lookups returns null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

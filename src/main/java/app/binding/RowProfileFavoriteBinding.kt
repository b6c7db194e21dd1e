/*
 * Binds a favorite row from an already inflated view. The join button is looked up directly, and
 * the nested masa row is bound through MasaListItemBinding.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.button.MaterialButton

/**
 * Binding of row_profile_favorite: the masa row with a "join now" button under it.
 */
class RowProfileFavoriteBinding(
    val rootView: LinearLayout,
    val materialButtonParticipateNow: MaterialButton,
    val viewMasaRowDetail: MasaListItemBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): RowProfileFavoriteBinding {
            val participateId = R.id.materialButtonParticipateNow
            val materialButtonParticipateNow = ViewBindings.findChildViewById<MaterialButton>(view, participateId)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(participateId))
            val rowId = R.id.viewMasaRowDetail
            // The nested row is fetched as a plain View, with no cast, and handed to
            // MasaListItemBinding.bind to build the nested binding. The participate button is
            // looked up first, so when both IDs are missing the message names it.
            val rowView = ViewBindings.findChildViewById<View>(view, rowId)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(rowId))
            return RowProfileFavoriteBinding(view as LinearLayout, materialButtonParticipateNow, MasaListItemBinding.bind(rowView))
        }
    }
}

/*
 * Stores one earning row's card views: thumbnail, title, date, ticket sales, viewing count,
 * canceled label, progress view, an arrow, a details section and a detail button; the caller
 * supplies the references.
 */
package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralerex.wellemex.ui.custom.ProfileProgressView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBinding

/**
 * Views of layout masa_earning_item_layout; EarningMasaAdapter.kt looks them up and builds this binding.
 */
class EarningMasaItemBinding(
    val rootView: MaterialCardView,
    val buttonMasaDetail: Button,
    val constraintLayoutTop: ConstraintLayout,
    val imageViewArrow: ImageView,
    val imageViewMasaThumb: ShapeableImageView,
    val linearLayoutDetails: LinearLayout,
    val profileProgressView: ProfileProgressView,
    val textViewCanceled: TextView,
    val textViewDate: TextView,
    val textViewTicketSalesVolume: TextView,
    val textViewTitle: TextView,
    val textViewViewingCount: TextView,
) : ViewBinding {
    /**
     * Narrows getRoot to the MaterialCardView root so callers can use card members without a cast.
     */
    override fun getRoot(): MaterialCardView = rootView
}

/*
 * Stores one saved-card row's views exactly as passed: the card-type image with a placeholder, the
 * card number, the card info container, and a delete button with its progress bar.
 */
package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

/**
 * Binding of row_credit_card, one saved card on the saved-cards screen; RegisteredCardAdapter looks
 * the views up and builds it.
 */
class RowCreditCardBinding(
    private val rootView: LinearLayout,
    val buttonDelete: MaterialButton,
    val imageViewCardPlaceholder: ImageView,
    val imageViewCardType: ShapeableImageView,
    val linearLayoutCardInfo: LinearLayout,
    val progressBarDelete: ProgressBar,
    val textViewCardNumber: TextView,
) : ViewBinding {
    /**
     * rootView is private here, so the row is reached only through getRoot.
     */
    override fun getRoot(): LinearLayout = rootView
}

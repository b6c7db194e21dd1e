/*
 * Holds the sheet's views exactly as given to the constructor; there is no inflate or bind step
 * here. The fields are not @JvmField, so Java callers reach them through getters.
 */
package databinding

import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText

/**
 * Binding of dialog_fragment_add_card, the add-card sheet; AddCardFragment looks the views up and
 * builds it.
 */
class DialogFragmentAddCardBinding(
    private val rootView: LinearLayout,
    val buttonContinue: Button,
    val progressIndicator: CircularProgressIndicator,
    val textInputEditTextCardExpire: TextInputEditText,
    val textInputEditTextCardHolderName: TextInputEditText,
    val textInputEditTextCardNumber: TextInputEditText,
) : ViewBinding {
    /**
     * The root is typed as LinearLayout, the sheet's outer view.
     */
    override fun getRoot(): LinearLayout = rootView
}

/*
 * Wraps the cancel dialog's views in a ViewBinding, so code that accepts any ViewBinding can reach
 * the root through getRoot.
 */
package app.binding

import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of layout dialog_fragment_cancel_masa; CancelMasaFragment.kt looks them up and builds this binding.
 */
class CancelMasaBinding(
    val rootView: LinearLayout,
    val buttonCancel: Button,
    val buttonGiveUp: Button,
    val progressIndicator: CircularProgressIndicator,
    val textInputEditTextReason: TextInputEditText,
    val textInputLayoutReason: TextInputLayout,
) : ViewBinding {
    /**
     * The return type is narrowed to LinearLayout, so callers get the layout without a cast; it
     * returns the view given to the constructor.
     */
    override fun getRoot(): LinearLayout = rootView
}

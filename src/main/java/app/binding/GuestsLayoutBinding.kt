/*
 * Holds the views of the guests section with GuestsView itself as the root. It bundles the guest
 * list, a switch, the name and bio inputs with their layouts, the guest image, a photo error text,
 * the add and gallery buttons, a separator view and textView9. Nothing is looked up here, and the
 * root is private behind getRoot.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of create_masa_guests_layout, which GuestsView inflates into itself and looks up.
 */
class GuestsLayoutBinding(
    private val rootView: GuestsView,
    @JvmField val buttonAddGuest: MaterialButton,
    @JvmField val buttonAddNewGuest: MaterialButton,
    @JvmField val buttonSelectFromGallery: MaterialButton,
    @JvmField val imageViewGuest: ImageView,
    @JvmField val recyclerViewGuests: RecyclerView,
    @JvmField val switchButtonMasaGuests: SwitchMaterial,
    @JvmField val textInputEditTexGuestName: TextInputEditText,
    @JvmField val textInputEditTextGuestBio: TextInputEditText,
    @JvmField val textInputLayoutGuestBio: TextInputLayout,
    @JvmField val textInputLayoutGuestName: TextInputLayout,
    @JvmField val textView9: TextView,
    @JvmField val textViewPhotoError: TextView,
    @JvmField val viewGuestsLine: View,
) : ViewBinding {

    /**
     * Returns the GuestsView type rather than plain View, so callers get the custom view without a
     * cast.
     */
    override fun getRoot(): GuestsView = rootView
}


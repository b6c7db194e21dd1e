/*
 * Holds views of the venue detail form that have already been found: the address text, the title
 * field with its layout, the house, floor, phone and description inputs, and the button. There is
 * no inflate or bind here, so the caller supplies every view.
 */
package app.binding

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout fragment_map_address_detail (the venue detail form after the map);
 * MapAddressDetailFragment looks them up and builds this binding.
 */
class FragmentMapAddressDetailBinding(
    root: ConstraintLayout,
    val button: Button,
    val textInputEditTextAddressDesc: TextInputEditText,
    val textInputEditTextFloorNo: TextInputEditText,
    val textInputEditTextHouseNo: TextInputEditText,
    val textInputEditTextPhone: TextInputEditText,
    val textInputEditTextTitle: TextInputEditText,
    val textInputLayoutTitle: TextInputLayout,
    val textViewAddress: TextView,
) : ViewBinding {
    /**
     * The root arrives as a plain constructor parameter and is exposed only through this property
     * and getRoot.
     */
    val rootView: ConstraintLayout = root

    override fun getRoot(): ConstraintLayout = rootView
}

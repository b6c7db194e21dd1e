/*
 * Holds the profile-edit form's views: the photo and add-photo link, name, bio, tax number and
 * office, the business-type dropdown, the account-type switch, interest chips, mail and phone
 * fields, the viewFake views, the toolbar, the state layout and the save button. It only stores
 * what the caller passes. profileImageView is a second name for imageViewThumb, so both always
 * return the same view.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dralerex.wellemex.ui.custom.MasaSwitchButton
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.custom.edittext.ValueTextInputEditText
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of layout activity_profile_edit; ProfileUpdateActivity.kt looks them up and builds this binding.
 */
class ProfileUpdateBinding(
    val rootView: LinearLayout,
    val buttonSaveProfile: ProgressButton,
    val chipGroupInterests: ChipGroup,
    val imageViewThumb: ShapeableImageView,
    val spinnerBusinessType: MaterialAutoCompleteTextView,
    val stateLayout: StateLayout,
    val switchButtonAccountType: MasaSwitchButton,
    val textInputEditTextBio: ValueTextInputEditText,
    val textInputEditTextMail: TextInputEditText,
    val textInputEditTextName: ValueTextInputEditText,
    val textInputEditTextPhone: TextInputEditText,
    val textInputEditTextTaxNumber: ValueTextInputEditText,
    val textInputEditTextTaxOffice: ValueTextInputEditText,
    val textInputLayoutBio: TextInputLayout,
    val textInputLayoutBusinessType: TextInputLayout,
    val textInputLayoutName: TextInputLayout,
    val textInputLayoutTaxNumber: TextInputLayout,
    val textInputLayoutTaxOffice: TextInputLayout,
    val textView38: TextView,
    val textViewAddAdress: TextView,
    val textViewAddInterest: TextView,
    val textViewAddPhoto: TextView,
    val textViewAddress: TextView,
    val toolbar: Toolbar,
    val viewFakeEmailButton: View,
    val viewFakePhoneButton: View,
) : ViewBinding {
    /**
     * Returns the LinearLayout given as rootView. stateLayout arrives as a separate constructor
     * argument, so this binding does not treat the root and the state layout as one object.
     */
    override fun getRoot(): LinearLayout = rootView

    /** The profile photo, under the name the photo-result branch of DispatchingCallback reads. */
    val profileImageView: ShapeableImageView get() = imageViewThumb
}

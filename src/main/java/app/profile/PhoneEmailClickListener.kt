/*
 * Handles a click on the profile update screen in one of two ways, chosen at construction. Mode 0
 * sends a photo-click action to the view model. Any other mode opens the phone/e-mail update
 * screen typed as PHONE, seeded with the current field values.
 */
package app.profile

import android.content.Intent
import android.view.View
import app.binding.ProfileUpdateBinding
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateAction
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.updatephone.UpdatePhoneEmailActivity
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType

class PhoneEmailClickListener(
    private val activity: ProfileUpdateActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.viewModel.onAction(ProfileUpdateAction.PhotoClicked)
            // Open the phone update screen with the current phone and e-mail
            else -> {
                val currentType: UpdatePhoneEmailType = UpdatePhoneEmailType.PHONE

                // Both fields are sent whichever type is edited, so the next screen sees the
                // current phone and e-mail together. Either one is null if its field's text is
                // null.
                val currentPhone = activity.binding.textInputEditTextPhone.text?.toString()
                val currentEmail = activity.binding.textInputEditTextMail.text?.toString()

                val intent = Intent(activity, UpdatePhoneEmailActivity::class.java)
                // These keys are plain literals, so the receiving screen must read exactly the
                // same names.
                intent.putExtra("EXTRAS_TYPE", currentType)
                intent.putExtra("EXTRAS_PHONE", currentPhone)
                intent.putExtra("EXTRAS_EMAIL", currentEmail)
                activity.startActivity(intent)
            }
        }
    }
}

/*
 * Draws one ProfileUpdateUiState onto the profile update screen each time it is invoked.
 * bindViewState first handles the state layout and save button. Then come hints, field errors,
 * name and about, the account-type switch with its company fields, photo, address, contact fields
 * and interest chips, in that order. It also stores the member type in the activity's
 * pendingValue, which MemberTypeSelectListener reads when the switch points at a company.
 */
package com.dralerex.wellemex.ui.profile.update

import android.util.Log
import android.view.View
import android.widget.TextView
import app.deeplink.bindViewState
import extensions.hide
import extensions.show
import app.profile.ProfileUpdateUiState
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R

class UiStateRenderer(
    private val activity: ProfileUpdateActivity
) : (ProfileUpdateUiState) -> Unit {
    override fun invoke(uiState: ProfileUpdateUiState) {
        val binding = activity.binding
        activity.bindViewState(
            activity.viewModel,
            uiState,
            binding.stateLayout,
            binding.buttonSaveProfile
        )
        // Hints are reset on every render; the member-type branch below may then swap the name
        // hint for the company one.
        activity.binding.textInputLayoutName.hint = activity.getString(R.string.name_surname)
        activity.binding.textInputLayoutBio.hint = activity.getString(R.string.about)

        // A null or blank message counts as no error, so the field's error is turned off and
        // cleared; tax office and tax number follow the same pattern.
        uiState.nameError.takeUnless { it.isNullOrBlank() }?.let {
            activity.binding.textInputLayoutName.isErrorEnabled = true
            activity.binding.textInputLayoutName.error = it
        } ?: apply {
            activity.binding.textInputLayoutName.isErrorEnabled = false
            activity.binding.textInputLayoutName.error = null
        }

        uiState.taxOfficeError.takeUnless { it.isNullOrBlank() }?.let {
            activity.binding.textInputLayoutTaxOffice.isErrorEnabled = true
            activity.binding.textInputLayoutTaxOffice.error = it
        } ?: apply {
            activity.binding.textInputLayoutTaxOffice.isErrorEnabled = false
            activity.binding.textInputLayoutTaxOffice.error = null
        }

        uiState.taxNumberError.takeUnless { it.isNullOrBlank() }?.let {
            activity.binding.textInputLayoutTaxNumber.isErrorEnabled = true
            activity.binding.textInputLayoutTaxNumber.error = it
        } ?: apply {
            activity.binding.textInputLayoutTaxNumber.isErrorEnabled = false
            activity.binding.textInputLayoutTaxNumber.error = null
        }

        activity.binding.textInputEditTextName.value = uiState.name
        activity.binding.textInputEditTextBio.value = uiState.about

        // Any member type other than personal, null included, is treated as a company: the switch
        // goes to index 1 and the tax fields are shown.
        when (uiState.memberType) {
            "personal" -> {
                activity.binding.switchButtonAccountType.setSelection(0)

                activity.binding.textInputLayoutBusinessType.hide()
                activity.binding.textInputLayoutName.hint = activity.getString(R.string.name_surname)
                activity.binding.textInputLayoutTaxOffice.hide()
                activity.binding.textInputLayoutTaxNumber.hide()

                activity.binding.textView38.text =
                    activity.getString(R.string.name_surname_warning)
            }

            else -> {
                // Set before setSelection(1), so MemberTypeSelectListener, which reads it for
                // index 1, gets the current company type. A null member type is stored as the text
                // "null", which that listener reports as private_company.
                activity.pendingValue = uiState.memberType.toString()

                activity.binding.switchButtonAccountType.setSelection(1)

                activity.binding.textInputLayoutBusinessType.show()
                activity.binding.textInputLayoutTaxOffice.show()
                activity.binding.textInputLayoutTaxNumber.show()

                // Only private_company keeps the person-name hint; any other value is shown as
                // limited_or_joint_stock_company.
                when(uiState.memberType){
                    "private_company" -> {
                        activity.binding.textInputLayoutName.hint = activity.getString(R.string.name_surname)
                        // Passing false sets the text without filtering, so no suggestion dropdown
                        // opens.
                        activity.binding.spinnerBusinessType.setText(
                            activity.getString(R.string.private_company),
                            false
                        )

                        activity.binding.textView38.text =
                            activity.getString(R.string.name_surname_warning)
                    }
                    else -> {
                        activity.binding.textInputLayoutName.hint = activity.getString(R.string.company_name)
                        activity.binding.spinnerBusinessType.setText(
                            activity.getString(R.string.limited_or_joint_stock_company),
                            false
                        )

                        activity.binding.textView38.text =
                            activity.getString(R.string.company_warning)
                    }
                }

                activity.binding.textInputEditTextTaxOffice.setText(uiState.taxOffice)
                activity.binding.textInputEditTextTaxNumber.setText(uiState.taxNumber)
            }
        }

        // When the thumb is blank the edit icon is set directly, replacing any picture from an
        // earlier state.
        uiState.thumb.takeUnless { it.isNullOrBlank() }?.let { thumb ->
            Glide.with(activity)
                .load(thumb)
                .placeholder(R.drawable.ic_profile_tab_profile_edit)
                .into(activity.binding.imageViewThumb)
        } ?: activity.binding.imageViewThumb.setImageResource(R.drawable.ic_profile_tab_profile_edit)

        // Exactly one of the address text and the add-address prompt ends up visible: the text for
        // a non-blank address, the prompt otherwise.
        uiState.address.takeUnless { it.isNullOrBlank() }?.let {
            activity.binding.textViewAddress.show()
            activity.binding.textViewAddress.text = it
        } ?: activity.binding.textViewAddress.hide()
        if (uiState.address.isNullOrBlank()) {
            activity.binding.textViewAddAdress.show()
        } else {
            activity.binding.textViewAddAdress.hide()
        }

        activity.binding.textInputEditTextMail.setText(uiState.email)
        activity.binding.textInputEditTextPhone.setText(uiState.phone)

        // The photo prompt is shown in both cases; only its wording changes between change-photo
        // and add-photo.
        if (!uiState.thumb.isNullOrBlank()) {
            activity.binding.textViewAddPhoto.text = activity.getString(R.string.change_photo)
            activity.binding.textViewAddPhoto.show()
        } else if (uiState.thumb.isNullOrBlank()) {
            activity.binding.textViewAddPhoto.text = activity.getString(R.string.add_photo)
            activity.binding.textViewAddPhoto.show()
        } else {
            activity.binding.textViewAddPhoto.visibility = View.INVISIBLE
        }

        val interests = uiState.interests
        Log.d("ProfileUpdateActivity", "Interests $interests")
        if (!interests.isNullOrEmpty()) {
            activity.binding.textViewAddInterest.text = activity.getString(R.string.add_more)

            val chipLayout = activity.binding.chipGroupInterests
            // The last rendered list is kept in the tag so chips are rebuilt only on change
            val oldInterests = chipLayout.tag as? List<UserInterest>
            // The lists match only when their sizes and every element in order are equal. A
            // missing or non-list tag makes oldInterests null, so the size check fails and chips
            // are built.
            val isSame =
                interests.size == oldInterests?.size && interests.withIndex()
                    .all { it.value == oldInterests?.getOrNull(it.index) }

            if (!isSame) {
                chipLayout.removeAllViews()
                interests.forEach { reason ->
                    val chip = activity.layoutInflater.inflate(
                        R.layout.layout_profile_interest_chip,
                        chipLayout,
                        false
                    ) as TextView
                    chip.text = reason.name
                    // A tap removes the chip view at once and reports the interest. The tag still
                    // holds the old list, so a later state without that interest is one shorter,
                    // compares unequal and rebuilds the chips.
                    chip.setOnClickListener {
                        chipLayout.removeView(it)
                        activity.viewModel.onSuccess(
                            ProfileUpdateAction.InterestRemoved(reason)
                        )
                    }
                    chipLayout.addView(chip)
                }

                // The tag records the list just drawn, for the comparison on the next render.
                chipLayout.tag = interests
            }
        } else {
            // An empty or null list removes every chip and switches the prompt back to
            // add-interest.
            activity.binding.textViewAddInterest.text = activity.getString(R.string.add_interest)
            activity.binding.chipGroupInterests.removeAllViews()
        }
    }
}

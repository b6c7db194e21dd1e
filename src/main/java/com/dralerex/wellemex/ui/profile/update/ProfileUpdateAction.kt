package com.dralerex.wellemex.ui.profile.update

import app.wellemex.common.Kind

/**
 * Events sent to the profile-update view model through onSuccess.
 */
sealed class ProfileUpdateAction : Kind() {
    class MediaChanged(val media: String) : ProfileUpdateAction()
    object SaveClicked : ProfileUpdateAction()
    object PhotoClicked : ProfileUpdateAction()
    class AboutChanged(val about: CharSequence?) : ProfileUpdateAction()
    class NameChanged(val name: CharSequence?) : ProfileUpdateAction()
    class InterestRemoved(val interest: UserInterest?) : ProfileUpdateAction()
    /**
     * Built from a String but exposed as CharSequence?, like the text fields of NameChanged and
     * AboutChanged.
     */
    class PersonalTypeSelected(memberType: String?) : ProfileUpdateAction() {
        val memberType: CharSequence? = memberType
    }
    class CompanyNameChanged(companyName: String?) : ProfileUpdateAction() {
        val companyName: CharSequence? = companyName
    }
    class TaxOfficeChanged(taxOffice: String?) : ProfileUpdateAction() {
        val taxOffice: CharSequence? = taxOffice
    }
    class TaxNumberChanged(taxNumber: String?) : ProfileUpdateAction() {
        val taxNumber: CharSequence? = taxNumber
    }
}

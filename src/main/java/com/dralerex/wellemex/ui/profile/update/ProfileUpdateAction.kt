/*
 * Defines the actions sent to the profile update view model's onSuccess. Text-bearing actions pass
 * their value up to the shared text property, so a handler can read it without knowing the
 * subtype. MediaChanged, SaveClicked, PhotoClicked and InterestRemoved leave text null.
 */
package com.dralerex.wellemex.ui.profile.update

import app.wellemex.common.Kind

sealed class ProfileUpdateAction(val text: CharSequence? = null) : Kind() {
    class MediaChanged(val media: String) : ProfileUpdateAction()
    object SaveClicked : ProfileUpdateAction()
    object PhotoClicked : ProfileUpdateAction()
    class AboutChanged(val about: CharSequence?) : ProfileUpdateAction(about)
    class NameChanged(val name: CharSequence?) : ProfileUpdateAction(name)
    class InterestRemoved(val interest: UserInterest?) : ProfileUpdateAction()
    /**
     * The String argument is kept twice: as the inherited text and as memberType, widened to
     * CharSequence.
     */
    class PersonalTypeSelected(memberType: String?) : ProfileUpdateAction(memberType) {
        val memberType: CharSequence? = memberType
    }
    class CompanyNameChanged(companyName: String?) : ProfileUpdateAction(companyName) {
        val companyName: CharSequence? = companyName
    }
    class TaxOfficeChanged(taxOffice: String?) : ProfileUpdateAction(taxOffice) {
        val taxOffice: CharSequence? = taxOffice
    }
    class TaxNumberChanged(taxNumber: String?) : ProfileUpdateAction(taxNumber) {
        val taxNumber: CharSequence? = taxNumber
    }
    class TaxOfficeEdited(taxOffice: CharSequence?) : ProfileUpdateAction(taxOffice)
}

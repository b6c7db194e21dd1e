/*
 * Fills the register screen's country dropdown from a successful countries response and widens it
 * to fit the longest name. Any other result fails the cast with ClassCastException.
 */
package app.auth.register

import app.api.NetworkResult
import app.binding.RegisterBinding
import app.phone.CountryArrayAdapter
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentExternal
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel

class CountryListObserver(private val fragment: RegisterFragmentExternal, private val it: RegisterBinding) :
        (NetworkResult<ProfileCountriesResponseModel>) -> Unit {

    override fun invoke(nr: NetworkResult<ProfileCountriesResponseModel>) {
        nr as NetworkResult.SuccessResult<ProfileCountriesResponseModel>
        val contrains : ArrayList<AddressCountry> = arrayListOf()
        contrains.addAll(nr.data.countries)
        val adapter = CountryArrayAdapter(fragment.requireContext(), contrains)
        it.spinnerCountry.setAdapter(adapter)
        it.spinnerCountry.setDropDownBackgroundResource(R.drawable.dropdown_bg)
        // Stays empty for an empty list, which gives setEms(0). For Chad and Germany it ends as
        // Germany, so the width is 7 ems.
        var longestCountry=String()

        nr.data.countries.forEach {
            if(it.name.length>longestCountry.length){
                longestCountry=it.name
            }
        }

        fragment.binding!!.spinnerCountry.setEms(longestCountry.length)
    }
}

/*
 * Drives the bank-account dialog's address form from one network result at a time. Loading shows
 * the progress indicator and hides the form. An error offers a retry that resubmits the saved
 * values. Success fills the country, city and district dropdowns from the loaded lists and the
 * saved address in the model. Visibility changes go through the constructor's binding, while the
 * dropdowns are filled through the fragment's own binding.
 */
package com.dralerex.wellemex.ui.profile.earnings

import androidx.core.view.isInvisible
import app.api.NetworkResult
import app.dialog.DialogHelper
import app.binding.AddressFormBinding
import app.earnings.DefineIbanDialogFragment
import extensions.hide as hideView
import extensions.show as showView

/**
 * Each instance is itself a function of the result, so it can be called with every new
 * address-data result.
 */
class EarningsStateObserver(
    private val binding: AddressFormBinding,
    private val fragment: DefineIbanDialogFragment,
    private val model: EarningsResponseModel,
) : (NetworkResult<EarningsViewModel.AddressDataHolder>) -> Unit {
    override fun invoke(result: NetworkResult<EarningsViewModel.AddressDataHolder>) {
        when (result) {
            // EmptyResult is treated as loading; isInvisible hides the form but keeps its layout
            // space.
            NetworkResult.EmptyResult -> {
                binding.progressIndicatorMain.showView()
                binding.scrollView.isInvisible = true
            }

            is NetworkResult.ErrorResult -> {
                binding.progressIndicatorMain.hideView()
                // Retry resubmits the model's stored values, with a missing iban sent as an empty
                // string.
                DialogHelper.showNetworkErrorDialog(
                    fragment.requireContext(),
                    {
                        // The lambda reads model when Retry is pressed, not when the dialog is
                        // built.
                        fragment.onSubmit(
                            model.iban.orEmpty(),
                            model.name,
                            model.address,
                            model.tckn
                        )
                    },
                    errorMessage = result.errorResponse.message
                )
            }

            is NetworkResult.SuccessResult -> {

                val data = result.data
                binding.progressIndicatorMain.hideView()
                binding.scrollView.showView()
                // fragment.binding must be an AddressFormBinding, or this cast throws
                // ClassCastException.
                val addressFormBinding = (fragment.binding as AddressFormBinding)
                // With no saved country, the first loaded country is preselected, so an empty
                // country list makes first() throw NoSuchElementException.
                var selectedCountryName =
                    model.address?.country?.name ?: data.profileCountriesResponseModel.countries.first().name


                // Türkiye addresses use city and district pickers, other countries a state field
                if (selectedCountryName == "Türkiye") {
                    binding.textInputLayoutCity.showView()
                    binding.textInputLayoutDistrict.showView()
                    binding.textInputLayoutState.hideView()
                } else {
                    binding.textInputLayoutCity.hideView()
                    binding.textInputLayoutDistrict.hideView()
                    binding.textInputLayoutState.showView()
                }
                addressFormBinding.autoCompleteTextViewCountry.run {
                    // Passing false sets the text without filtering the dropdown list.
                    setText(selectedCountryName, false)
                    fragment.setAdapterItems(this, data.profileCountriesResponseModel.countries.map { it.name })
                }

                val selectedCityName = model.address?.city?.name


                addressFormBinding.autoCompleteTextViewCity.run {
                    // A null cities response or list gives an empty dropdown rather than failing.
                    fragment.setAdapterItems(this, data.profileCitiesResponseModel?.cities?.map { it.name }.orEmpty())
                    // A missing saved city clears the field, so no text from an earlier success is
                    // left behind.
                    selectedCityName?.let {
                        setText(it, false)
                    } ?: setText("", false)
                }


                val selectedDistrictName = model.address?.district?.name

                addressFormBinding.autoCompleteTextViewDistrict.run {

                    // Districts follow the same rules as cities: null lists become empty, and a
                    // missing saved name clears the field.
                    fragment.setAdapterItems(
                        this,
                        data.profileDistrictsResponseModel?.districts?.map {
                            it.name
                        }.orEmpty()
                    )
                    selectedDistrictName?.let {
                        setText(it, false)
                    } ?: setText("", false)
                }
            }

            else -> Unit
        }
    }
}

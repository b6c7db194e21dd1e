/*
 * Calls the API's countries endpoint directly, without the apiCall wrapper.
 */
package app.updatephone.repo

suspend fun UpdatePhoneEmailRepo.getCountriesResponse() = api.countries()

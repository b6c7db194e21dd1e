/*
 * Direct API call that resends the phone-number-change code; resendOtpPhone wraps it.
 */
package app.updatephone.repo

suspend fun UpdatePhoneEmailRepo.resendOtpPhoneRequest() = api.resendChangePhoneNumberOtp()

/*
 * Direct API call that resends the email-change code, without apiCall wrapping.
 */
package app.updatephone.repo

suspend fun UpdatePhoneEmailRepo.resendOtpEmailRequest() = api.resendChangeEmailOtp()

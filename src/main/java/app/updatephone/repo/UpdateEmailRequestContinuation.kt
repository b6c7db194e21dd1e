/*
 * Passes the email straight to the API's changeEmail call, without apiCall wrapping.
 */
package app.updatephone.repo

suspend fun UpdatePhoneEmailRepo.updateEmailRequest(email: String) = api.changeEmail(email)

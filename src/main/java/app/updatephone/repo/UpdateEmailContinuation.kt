/*
 * Sends the new email through updateEmailRequest, with apiCall turning it into a result.
 */
package app.updatephone.repo

suspend fun UpdatePhoneEmailRepo.updateEmail(email: String) = apiCall {
    updateEmailRequest(email)
}

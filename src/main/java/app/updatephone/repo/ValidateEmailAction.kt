package app.updatephone.repo

/** Validates the e-mail change through the repository's request wrapper. */
class ValidateEmailAction(private val repo: UpdatePhoneEmailRepo, private val email: String) {
    /**
     * The e-mail is fixed at construction, so repeated calls validate the same address.
     */
    suspend operator fun invoke() = repo.apiCall { repo.api.validateChangeEmailOtp(email) }
}

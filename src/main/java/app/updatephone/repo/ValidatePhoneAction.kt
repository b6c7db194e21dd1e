package app.updatephone.repo

/** Validates the phone number change through the repository's request wrapper. */
class ValidatePhoneAction(private val repo: UpdatePhoneEmailRepo, private val phone: String) {
    /**
     * The number is fixed at construction, so repeated calls validate the same value.
     */
    suspend operator fun invoke() = repo.apiCall { repo.api.validateChangePhoneNumberOtp(phone) }
}

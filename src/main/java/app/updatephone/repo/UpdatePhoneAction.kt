package app.updatephone.repo

/** Sends the new phone number through the repository's request wrapper. */
class UpdatePhoneAction(private val repo: UpdatePhoneEmailRepo, private val phone: String) {
    /**
     * The number is fixed at construction, so every call resends that same value.
     */
    suspend operator fun invoke() = repo.apiCall { repo.api.changePhoneNumber(phone) }
}

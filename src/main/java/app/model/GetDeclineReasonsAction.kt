package app.model

internal class GetDeclineReasonsAction(private val repository: ProfileEventRejectRepository) {

    /**
     * Returns whatever NetworkResult safeApiCall produces for the reasons call.
     */
    suspend fun getDeclineReasons() = repository.safeApiCall {
        repository.api.getDeclineReasons()
    }
}

package app.model

internal class GetDeclineReasonsAction(private val repository: ProfileEventRejectRepository) {

    /**
     * Returns whatever NetworkResult apiCall produces for the reasons call.
     */
    suspend fun getDeclineReasons() = repository.apiCall {
        repository.api.getDeclineReasons()
    }
}

package app.api

sealed class NetworkResult<out T> {

    data class SuccessResult<out T>(val data: T) : NetworkResult<T>()

    data class ErrorResult(val errorResponse: ErrorResponseModel) : NetworkResult<Nothing>()

    /**
     * Neither success nor error; paging calls turn it into a blank ErrorResult.
     */
    object EmptyResult : NetworkResult<Nothing>()

    /** A request is under way; emitted by flows before their result. */
    object Loading : NetworkResult<Nothing>()

}

package app.api

sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val errorResponseModel: ErrorResponseModel) : NetworkResult<Nothing>()

    /**
     * Neither success nor error; paging calls turn it into a blank Error.
     */
    object EmptyResult : NetworkResult<Nothing>()

}

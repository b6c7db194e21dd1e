package app.gallery

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import oq.z_2

class DeleteImageJob(
    private val repository: ImageRepository,
    private val target: z_2
) {
    suspend fun run(collector: FlowCollector<NetworkResult<Unit>>) {
        // Collectors receive EmptyResult first, then the apiCall result once deleteImage returns.
        collector.emit(NetworkResult.EmptyResult)
        val networkResult = repository.apiCall {
            repository.delegate.deleteImage(target)
        }
        collector.emit(networkResult)
    }
}

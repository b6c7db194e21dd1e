/*
 * Bundles the latest page response, all held items, and whether more pages remain.
 */
package app.api

data class PagingResult<M : PagedResponse<T>, T>(
    val response: M?,
    val allItems: List<T>,
    val hasMore: Boolean
)

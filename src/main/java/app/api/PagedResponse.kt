/*
 * Shared shape of paged list responses, for either count-based or cursor-based paging.
 */
package app.api

/**
 * One page of a paged backend list: its items, the total count when the backend gives one, and
 * the cursor of the next page for cursor paging.
 */
interface PagedResponse<T> {
    val items: List<T>
    val total: Int?
    val afterRecord: List<String>?
}

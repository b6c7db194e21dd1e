/*
 * Loads a list in pages through the subclass's fetchPage and keeps the merged items in memory.
 * getInitial replaces the list with the first page, getMore appends the next page or cursor
 * position, and getRefresh fetches the first page again and puts it at the front. All three run
 * under one mutex, so their reads and writes of items, page and the request sets never interleave.
 * After each successful fetch, handlePagingData stores the response, total, cursor and hasMore,
 * and each call returns the shared items list wrapped in a PagingResult.
 */
package app.api

import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class PagingNetworkResource<M : PagedResponse<T>, T> : NetworkResource() {

    /**
     * The last successful page response, which getMore returns again when it skips a repeated
     * request.
     */
    var response: M? = null
    /**
     * The cursor sent by the next getMore; it is set from initial and more fetches but not from
     * refresh.
     */
    var afterRecord: List<String>? = null
    var total: Int? = null
    var hasMore: Boolean = false

    /**
     * Held items in display order; each PagingResult receives this same list object.
     */
    protected val items: ArrayList<T> = arrayListOf()

    private var page: Int = firstPage()
    /**
     * Pages and joined cursors already fetched by getMore, checked so a repeat request is skipped.
     */
    private val requestedPages = hashSetOf<Int>()
    private val requestedAfterRecords = hashSetOf<String>()

    /**
     * Key used to drop older copies when a fetched page overlaps items already held.
     */
    abstract fun getItemKey(item: T): String
    abstract fun firstPage(): Int
    abstract fun pageSize(): Int

    // 1: paging by page number, 2: paging by after-record cursor
    abstract fun requestType(): Int
    /**
     * All three callers pass both a page number and a cursor; type 1 paging moves the number and
     * type 2 moves the cursor.
     */
    abstract suspend fun fetchPage(pageNumber: Int, afterRecord: List<String>?, pageSize: Int): NetworkResult<M>

    private val mutex = Mutex()

    /**
     * An ErrorResult keeps its model; any other non-success, such as EmptyResult, becomes an ErrorResult with
     * blank fields.
     */
    private fun <T1> NetworkResult<T1>.toErrorResult() = when (this) {
        is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(this.errorResponse)
        else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))
    }

    /**
     * Replaces every held item with the first page, fetched without a cursor; on failure the held
     * items stay unchanged.
     */
    suspend fun getInitial(): NetworkResult<PagingResult<M, T>> {
        return mutex.withLock {

            when (val result = fetchPage(
                firstPage(),
                null,
                pageSize()
            )) {

                is NetworkResult.SuccessResult -> {

                    items.clear()
                    items.addAll(result.data.items)

                    // refresh is false here, so the cursor from this page becomes the one the next
                    // getMore sends.
                    handlePagingData(result.data, false)

                    NetworkResult.SuccessResult(
                        PagingResult(
                            result.data,
                            items,
                            hasMore
                        )
                    )
                }

                else -> return result.toErrorResult()
            }
        }
    }

    /**
     * With firstPage 1, the first getMore after getInitial raises page to 2 and fetches it unless
     * 2 is already in requestedPages.
     */
    suspend fun getMore(): NetworkResult<PagingResult<M, T>> {
        Log.d("ProfileDisplay", "getMore")

        return mutex.withLock {

            // The counter advances before the repeat check and stays advanced on early return; an
            // error rolls it back. Cursors compare as joined strings, so ["a","b"] becomes "a, b".
            page++
            val isRequestedBefore =
                (requestType() == 1 && page in requestedPages) ||
                    (requestType() == 2 && afterRecord?.joinToString() in requestedAfterRecords)

            Log.d("ProfileDisplay", "getMore - isRequestedBefore: $isRequestedBefore")
            Log.d("ProfileDisplay", "getMore - type: ${requestType()}")
            Log.d("ProfileDisplay", "getMore - AfterRecordRequested: $requestedAfterRecords")

            if (isRequestedBefore) {
                // A repeated page or cursor gives back the last response and the current items
                // without fetching.
                return NetworkResult.SuccessResult(PagingResult(response, items, hasMore))
            }

            // Holds the cursor used for this request, because handlePagingData overwrites
            // afterRecord before the cursor is recorded.
            val afterRecordToRequest = afterRecord

            when (val result = fetchPage(
                page,
                afterRecordToRequest,
                pageSize()
            )) {
                is NetworkResult.SuccessResult -> {

                    // Newly fetched items replace older copies with the same key: with held keys
                    // a, b, c and fetched b, d, the list becomes a, c, b, d.
                    val newItemKeys = result.data.items.map { getItemKey(it) }

                    // eliminate duplicates
                    items.removeAll { getItemKey(it) in newItemKeys }

                    items.addAll(result.data.items)

                    handlePagingData(result.data, false)

                    // Recorded only after a success, so a failed page or cursor can be requested
                    // again.
                    requestedPages += page


                    if (afterRecordToRequest != null)
                        requestedAfterRecords += afterRecordToRequest.joinToString()

                    return NetworkResult.SuccessResult(PagingResult(result.data, items, hasMore))
                }

                else -> {
                    // Undoes the advance so the next getMore asks for the same page again.
                    page--
                    return result.toErrorResult()
                }
            }
        }
    }

    /**
     * Fetches the first page again and moves its items to the front, keeping later pages; page and
     * request history are left as they were.
     */
    suspend fun getRefresh(): NetworkResult<PagingResult<M, T>> {

        return mutex.withLock {

            when (val result = fetchPage(
                firstPage(),
                null,
                pageSize()
            )) {
                is NetworkResult.SuccessResult -> {

                    val newItemKeys = result.data.items.map { getItemKey(it) }

                    // eliminate duplicates
                    items.removeAll { getItemKey(it) in newItemKeys }

                    // Inserting in reverse at index 0 keeps the fetched order: fetched x, y added
                    // to held a gives x, y, a.
                    for (item in result.data.items.reversed()) {
                        items.add(0, item)
                    }

                    // refresh is true, so afterRecord keeps pointing past the furthest page
                    // already loaded.
                    handlePagingData(result.data, true)

                    return NetworkResult.SuccessResult(PagingResult(result.data, items, hasMore))
                }
                else -> return result.toErrorResult()
            }
        }
    }

    private fun handlePagingData(pagedResponse: M, refresh: Boolean) {

        response = pagedResponse
        total = pagedResponse.total

        if (!refresh)
            afterRecord = pagedResponse.afterRecord

        // With type 1 and total 50, 20 loaded items give true; type 2 needs a non-empty cursor;
        // otherwise only a full page implies more.
        hasMore = when {
            requestType() == 1 && (pagedResponse.total ?: 0) > 0 -> items.size < (pagedResponse.total ?: 0)
            requestType() == 2 -> afterRecord?.isNotEmpty() == true
            else -> pagedResponse.items.size >= pageSize()
        }
        Log.d("ProfileDisplay", "handlePagingData ${this.total} $afterRecord $hasMore")
    }
}

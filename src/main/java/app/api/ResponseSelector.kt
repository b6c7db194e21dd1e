/*
 * Steps from an OkHttp response to the response that came before it.
 */
package app.api

import okhttp3.Response

internal object ResponseSelector : (Response) -> Response? {
    override fun invoke(it: Response): Response? = it.priorResponse
}

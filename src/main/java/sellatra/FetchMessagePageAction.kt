/*
 * Captures a masa id and a page number so the page request can run later as a plain function.
 */
package sellatra

import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel

/**
 * Runs fetchMessagePage again once the socket is connected.
 */
class FetchMessagePageAction(
    private val viewModel: SellaTraViewModel,
    private val masaId: String,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.fetchMessagePage(page, masaId)
    }
}

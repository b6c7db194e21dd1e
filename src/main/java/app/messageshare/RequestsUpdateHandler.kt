/*
 * Observer that turns a response into screen state. It hides the loading animation, shows the
 * scroll area, sets the title and description from the fragment's status, and writes the response
 * items into the adapter. It then re-arms the adapter's load-more callback.
 */
package app.messageshare

import extensions.hide
import extensions.show
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareResponseModel

/**
 * Alt başlık + liste verisini güncelleyen observer.
 */
class RequestsUpdateHandler(
    private val fragment: MessageShareFragment
) : (MessageShareResponseModel?) -> Unit {

    /**
     * A null model still hides the loader and sets the texts, but leaves the list items unchanged.
     */
    override fun invoke(model: MessageShareResponseModel?) {
        val binding = fragment.binding!!

        // Loading gizle, listeyi göster
        binding.lottieLoadAnimationView.hide()
        binding.nestedScroll.show()

        // Başlık ve açıklama
        binding.titleTextView.text = when (fragment.status) {
            "pending"  -> fragment.getString(R.string.requests_awaiting_approval)
            "rejected" -> fragment.getString(R.string.rejected_requests)
            "approved" -> fragment.getString(R.string.approved_requests)
            else       -> ""
        }
        binding.contentTextView.text = when (fragment.status) {
            "pending"  -> fragment.getString(R.string.pending_context_message)
            "rejected" -> fragment.getString(R.string.rejected_context_message)
            "approved" -> fragment.getString(R.string.approved_context_message)
            else       -> ""
        }

        // Veriyi doldur
        fragment.adapter.apply {
            if (model != null) {
                // Page 1 starts the list afresh; later pages are added below the earlier ones.
                if (fragment.viewModel.page == 1) getItems().clear()
                getItems().addAll(model.datas)
                // Redraws the whole list, since both the cleared and the appended cases change
                // items in bulk.
                notifyDataSetChanged()
            }
            // Replaced with a new action on every emission, each one bound to the same fragment.
            onLoadMore = LoadNextPageAction(fragment)
            prefetchThreshold = 3
        }
    }
}

package app.gallery

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import kotlinx.coroutines.launch

/**
 * Perform scroll listener action for fetching new images after swipe end of the screen.
 */
class LoadMoreScrollListener(
    private val layoutManager: GridLayoutManager,
    private val fragment: ImageGalleryFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val lastVisibleItemPosition =
            layoutManager.findLastCompletelyVisibleItemPosition()

        // A load starts only when the last fully visible item is exactly 5 or 4 from the end; with
        // 41 items, that is position 36 or 37.
        if (lastVisibleItemPosition == fragment.adapter.itemCount - 5
            || lastVisibleItemPosition == fragment.adapter.itemCount - 4
        ) {
            val model = fragment.viewModel
            // Only one page is loaded at a time, and only while more images are available
            if (model.hasMore && !model.isLoading) {
                // This is set before launching so scroll events arriving during the load don't
                // start a second page.
                model.isLoading = true
                model.viewModelScope.launch { FetchImagesJob(model).run() }
            }
        }
    }
}

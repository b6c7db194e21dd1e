/*
 * Records which image and row the user asked to delete in shared references, then starts the
 * delete through the lazily obtained ViewModel.
 */
package app.brividex.sort

import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortViewModel
import kotlin.jvm.internal.Ref

/**
 * Handles a delete click on a sorted image.
 */
class SortSelectionHandler(
    private val selectedImage: Ref.ObjectRef<String>,
    private val selectedPosition: Ref.IntRef,
    private val viewModel: Lazy<BriviDexImagesSortViewModel>
) : Function2<Int, String, Unit> {
    override fun invoke(position: Int, path: String) {
        selectedImage.element = path

        selectedPosition.element = position

        // delete image
        viewModel.value.deleteImage(path)
    }
}

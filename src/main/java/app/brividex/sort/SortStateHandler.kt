/*
 * Drives the UI through the stages of an image delete request. An empty result opens a loading
 * dialog kept in a shared reference. Success closes it, removes the row at the stored position,
 * refreshes the first row and calls returnResult. An error closes it and shows a network error
 * dialog whose listener gets the selected image and ViewModel; other results are ignored.
 */
package app.brividex.sort

import android.app.Dialog
import app.api.NetworkResult
import app.dialog.DialogHelper
import app.ui.clicks.DispatchingClickListener
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortViewModel
import kotlin.jvm.internal.Ref

class SortStateHandler(
    private val dialog: Ref.ObjectRef<Dialog?>,
    private val fragment: BriviDexImagesSortFragment,
    private val position: Ref.IntRef,
    private val selectedImage: Ref.ObjectRef<String>,
    private val viewModel: Lazy<BriviDexImagesSortViewModel>
) : Function1<NetworkResult<*>, Unit> {
    override fun invoke(res: NetworkResult<*>) {
        when(res) {
            is NetworkResult.EmptyResult -> { // Show loading dialog
                // Kept in the reference so the later success or error branch can cancel the same
                // dialog.
                dialog.element =
                    DialogHelper.showLoadingDialog(
                        fragment.requireContext()
                        ,
                        R.string.image_deleting
                    )
            }

            is NetworkResult.SuccessResult -> { // Dismiss dialog
                dialog.element?.cancel()

                // Remove item
                val ad = fragment.imageAdapter
                ad.removeItem(position.element)
                ad.notifyItemRemoved(position.element)

                // Notify first item
                if(ad.itemCount > 0){
                    // Row 0 is rebound because the new first row's content may depend on its
                    // position; skipped when the list is now empty.
                    ad.notifyItemChanged(0)
                }

                // Return result
                fragment.returnResult()
            }

            is NetworkResult.ErrorResult -> { // Dismiss dialog
                dialog.element?.cancel()

                // Show network error dialog and retry option
                DialogHelper.showNetworkErrorDialog(fragment.requireContext()
                    ,
                    DispatchingClickListener
                        (5, selectedImage
                        , viewModel)
                )
            }

            else -> {
                // Ignore
            }
        }
    }
}

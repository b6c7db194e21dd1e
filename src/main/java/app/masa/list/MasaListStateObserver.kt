/*
 * Turns each network state of the list request into UI. Loading and empty states show the
 * animation, a success fills the list and the filter chips, and an error opens a dialog that
 * either leaves the screen or retries. On success it also writes all three Ref holders: the link
 * just loaded, the first link that returned items, and the response categories.
 */
package app.masa.list

import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.api.NetworkResult
import com.dralerex.wellemex.R
import com.dralerex.wellemex.databinding.FragmentMasaListBinding
import com.dralerex.wellemex.ui.masa.list.BaseFilterModel
import com.dralerex.wellemex.ui.masa.list.CategoryModel
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.masa.list.MasaListResponseModel
import app.dialog.DialogHelper
import app.filter.FilterItemAdapter
import kotlin.jvm.internal.Ref
import extensions.hide
import extensions.show

class MasaListStateObserver(
    val binding: FragmentMasaListBinding,
    val linkUriHolder: Ref.ObjectRef<Uri?>,
    val fragment: MasaListFragment,
    val sharedLinkUriHolder: Ref.ObjectRef<Uri?>,
    val adapter: MasaListAdapter,
    val filterAdapter: FilterItemAdapter,
    val categoriesHolder: Ref.ObjectRef<List<CategoryModel>?>
) : (NetworkResult<*>) -> Unit {
    override fun invoke(state: NetworkResult<*>) {
        when (state) {
            is NetworkResult.EmptyResult, is NetworkResult.Loading -> {
                binding.lottieLoadAnimationView.show()
                binding.recyclerViewFilter.hide()
                binding.linearLayoutEmptyList.hide()
            }
            is NetworkResult.SuccessResult -> {
                val result = state.data as MasaListResponseModel
                result.title?.let { title ->
                    binding.toolbar.title = title
                }
                // Every success records the current link, and the error dialog's retry reloads
                // exactly this value.
                linkUriHolder.element = fragment.mLinkUri
                // Remember the first link that returned any items
                if (sharedLinkUriHolder.element == null) {
                    if (!result.masas.isNullOrEmpty()) {
                        sharedLinkUriHolder.element = fragment.mLinkUri
                    }
                }
                // A null item list shows as empty. The whole list is redrawn with
                // notifyDataSetChanged rather than item-level updates.
                adapter.setItems(result.masas ?: emptyList())
                adapter.notifyDataSetChanged()
                binding.lottieLoadAnimationView.hide()
                binding.recyclerViewFilter.show()
                // This branch only ever shows the empty-state view; the loading branch hides it
                // again before the next request.
                if (adapter.itemCount == 0) {
                    binding.linearLayoutEmptyList.show()
                }
                // The clear chip is appended after the server filters on each success, so it is
                // always the last chip.
                filterAdapter.setItems(result.filters ?: emptyList())
                filterAdapter.addItem(
                    BaseFilterModel(
                        "clear",
                        fragment.getString(R.string.clear),
                        true
                    )
                )
                filterAdapter.notifyDataSetChanged()
                // Replaced on every success, including with null when the response has no
                // categories, which makes the category chip inert.
                categoriesHolder.element = result.categories
            }
            is NetworkResult.ErrorResult -> {
                binding.lottieLoadAnimationView.hide()
                binding.recyclerViewFilter.show()
                // The first callback navigates up. The second retries with the link of the last
                // successful load and does nothing if no load has succeeded yet.
                DialogHelper.showNetworkErrorDialog(
                    fragment.requireContext(),
                    {
                        fragment.findNavController().navigateUp()
                    },
                    {
                        linkUriHolder.element?.let { uri ->
                            fragment.mLinkUri = uri
                            fragment.viewModel.loadFromUri(fragment.mLinkUri, null)
                        }
                    },
                    state.errorResponse.detail
                )
            }
        }
    }
}

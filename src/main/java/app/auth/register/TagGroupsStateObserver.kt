/*
 * Drives the tag selection screen from the tag groups request. Loading shows the Lottie animation
 * and hides the card. Success turns the returned map into one TagGroupModel per entry and hands
 * them to the adapter. Error hides both and opens a network error dialog whose action is an
 * ActionClickListener over the view model with 1.
 */
package app.auth.register

import android.view.View
import app.binding.FragmentTagSelectionBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.authentication.register.TagGroupModel
import com.dralerex.wellemex.ui.authentication.register.TagModel
import com.dralerex.wellemex.ui.authentication.register.TagSelectionFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import app.api.NetworkResult

class TagGroupsStateObserver(
    private val binding: FragmentTagSelectionBinding,
    private val adapter: TagAdapter,
    private val fragment: TagSelectionFragment,
    private val viewModel: Lazy<RegisterViewModel>
) : (NetworkResult<*>) -> Unit {
    override fun invoke(state: NetworkResult<*>) {
        when (state) {
            is NetworkResult.EmptyResult -> {
                binding.lottieLoadAnimationView.visibility = View.VISIBLE
                // INVISIBLE keeps the card's layout space while it is hidden, unlike GONE.
                binding.cardView.visibility = View.INVISIBLE
            }
            is NetworkResult.SuccessResult<*> -> {
                binding.lottieLoadAnimationView.visibility = View.GONE
                binding.cardView.visibility = View.VISIBLE
                // The cast is unchecked: because of erasure only the Map itself is checked here. A
                // wrongly typed value would fail later, when a category is read as CategoryModel.
                val map = state.data as Map<String, List<CategoryModel>>
                // For example, an entry "Sport" to a list holding category 3 "Running" becomes a
                // group titled "Sport" holding TagModel(3, "Running", false). Every tag starts
                // unselected, and groups follow the map's iteration order.
                val groups = map.map { (type, categories) ->
                    TagGroupModel(title = type, tagList = categories.map { category -> TagModel(category.id, category.name, false) })
                }
                adapter.setItems(groups)
                binding.recyclerView.adapter = adapter
            }
            is NetworkResult.ErrorResult -> {
                binding.lottieLoadAnimationView.visibility = View.GONE
                binding.cardView.visibility = View.INVISIBLE
                DialogHelper.showNetworkErrorDialog(
                    fragment.requireContext(),
                    ActionClickListener(viewModel, 1),
                    null,
                    state.errorResponse.message
                )
            }
            else -> {}
        }
    }
}

/*
 * Shows the user's favorites as a paged list and keeps that list in step with changes made on the
 * detail screen. onCreate starts the first load with request(), and bindView wires the adapter,
 * the load-more listener and two observers. The first observer renders each view-model state
 * through bindFragmentState and the adapter. The second observer reads detail results from a view
 * model shared across the activity, changes pendingFavorites or removedIds, and then consumes the
 * event.
 */
package app.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProfileGenericListBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.profile.favorites.FavoritesAdapter
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel
import com.dralerex.wellemex.ui.profile.favorites.FavoritesViewModel
import com.dralerex.wellemex.ui.profile.favorites.OpenFavoriteHandler
import com.dralerex.wellemex.ui.profile.favorites.RemoveClickHandler
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import app.deeplink.bindFragmentState
import ui.decor.SpacingItemDecoration
import extensions.addLoadMoreListener
import extensions.setAdapterItems
import app.wellemex.common.Kind

class FavoritesFragment : BaseBindingFragment<ProfileGenericListBinding>() {

    val viewModel: FavoritesViewModel by viewModels()
    /**
     * Casts the base class's viewBinding to this fragment's binding type on every access.
     */
    private val binding get() = (viewBinding as ProfileGenericListBinding)

    companion object {
        // Insertion position for favorites added from the detail screen, so a newly favorited item
        // appears at the top of the list.
        const val DEFAULT_INDEX = 0
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        ProfileGenericListBinding.inflate(inflater,container)

    override fun bindView(inflated: ProfileGenericListBinding, savedInstanceState: Bundle?) {

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val openFavoriteClickHandler = OpenFavoriteHandler(this)
        val removeClickHandler = RemoveClickHandler(this)
        val favoriteAdapter = FavoritesAdapter(removeClickHandler, openFavoriteClickHandler)
        binding.recyclerView.adapter = favoriteAdapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(20f, 7.5f, 20f, 7.5f, 20f, 0f))

        // Runs each time the list asks for more items and passes the request to the view model as
        // onSuccess(Kind.KindSecond).
        binding.recyclerView.addLoadMoreListener(scrollToTop = false) {
            viewModel.onSuccess(Kind.KindSecond)
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // recreated view. Each state updates the progress and state layout and replaces the
        // adapter items.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            bindFragmentState(
                viewModel=viewModel,
                uiState = state,
                layout = binding.stateView,
                progressBar = binding.progressBar,
                onRetry = StateLayout.StateAction(
                    label = getString(R.string.explore_masas)
                ) {
                    // NavController.navigate throws when no destination matches the deep link, so
                    // the failure is caught and logged instead of crashing on the tap.
                    try {
                        findNavController().navigate(
                            NavDeepLinkRequest.Builder.fromUri(
                                "masaapp:/api/v1/bff/masa/list?limit=10&sort=new&timezone=Europe/Istanbul".toUri()
                            ).build()
                        )
                    } catch (e: Throwable) {
                        Log.e("tryCatch", "", e)
                    }
                }
            )

            // Null items become an empty list, so a state without items clears the adapter.
            binding.recyclerView.setAdapterItems(state.items.orEmpty())
        }


        // Activity-scoped, so this fragment receives the same instance that the detail screen
        // writes to.
        val communicationViewModel: CommunicationViewModel by activityViewModels()
        // Applies favorite changes made on the detail screen to the loaded list
        communicationViewModel.masaDetail.observe(viewLifecycleOwner) { detailUiState ->
            detailUiState?.let {
                // hasPendingChanges is set only after a successful first load, so detail results
                // are applied only once the list exists.
                if (viewModel.hasPendingChanges) {
                    if (detailUiState.isfavorite == true) {
                        val list = viewModel.pendingFavorites
                        // Matching by id prevents a second copy when an already listed item is
                        // favorited again. refreshFavorites then runs only if an item was actually
                        // inserted.
                        val existing = list.firstOrNull { it.id == detailUiState.masa.id }
                        if (existing == null) {
                            list.add(DEFAULT_INDEX, FavoritesResponseModel.Favorite(detailUiState.masa.start,detailUiState.masa.title,detailUiState.masa.id,detailUiState.masa.joinStatus,detailUiState.masa.canJoin,detailUiState.masa.media,detailUiState.masa.mediaMedium,detailUiState.masa.mediaSmall,detailUiState.masa.venue, moderatorId = detailUiState.masa.moderatorId))
                        viewModel.refreshFavorites()
                        }
                    } else {
                        // Any value other than true, including null, marks the id as removed.
                        viewModel.removedIds[detailUiState.masa.id] = true
                        viewModel.refreshFavorites()
                    }
                }
                // Clearing the value consumes the event so it is not applied again. The null this
                // emits is skipped by the let above.
                communicationViewModel.masaDetail.value = null
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called from onCreate, not bindView, so the first load runs once per fragment instance
        // and not on every view recreation.
        viewModel.request()
    }

}

/*
 * Renders each home network state onto the fragment's binding. Loading and empty states show the
 * animation, success fills the carousel and widget adapters and the city views, and errors open a
 * network error dialog. The success branch also writes the city to shared preferences under
 * CITY_KEY. While CITY_INFO_KEY is still true, it posts a one-time city info message through the
 * fragment's communication view model. The observer keeps no state of its own and reads everything
 * from the state passed in and from the fragment.
 */
package app.home

import android.view.View
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.home.HomeResponseModel
import app.api.NetworkResult
import app.binding.FragmentHomeBinding
import app.dialog.DialogHelper
import app.ui.actions.ClickActionListener
import app.auth.register.MultiActionClickListener
import home.widgets.AnnounceCarouselAdapter
import home.widgets.HomeWidgetAdapter

class HomeStateObserver(
    val binding: FragmentHomeBinding,
    val carouselAdapter: AnnounceCarouselAdapter,
    val fragment: HomeFragment,
    val widgetAdapter: HomeWidgetAdapter,
) : Function1<NetworkResult<HomeResponseModel>, Unit> {
    override fun invoke(state: NetworkResult<HomeResponseModel>) {
        when (state) {
            is NetworkResult.EmptyResult, is NetworkResult.Loading -> {
                // Content is made INVISIBLE rather than GONE, so it keeps its layout space while
                // the animation plays.
                binding.loadingAnimation.playAnimation()
                binding.loadingAnimation.setVisibility(View.VISIBLE)
                binding.content.setVisibility(View.INVISIBLE)
            }
            is NetworkResult.SuccessResult -> {
                // Stops a pull-to-refresh spinner in case this load was started by a swipe.
                binding.swipeRefresh.setRefreshing(false)
                val data = state.data
                val carousel = data.announceCarousel
                val carouselImage = binding.carouselImage
                val carouselOverlay = binding.carouselOverlay
                // The carousel shows only for a non-empty list; a null or empty one hides it and
                // reshapes the header instead.
                if (carousel != null && carousel.isNotEmpty()) {
                    carouselAdapter.setItems(carousel)
                    carouselAdapter.notifyDataSetChanged()
                    carouselOverlay.setVisibility(View.VISIBLE)
                    carouselImage.setVisibility(View.VISIBLE)
                } else {
                    carouselOverlay.setVisibility(View.GONE)
                    carouselImage.setVisibility(View.GONE)
                    val headerContainer = binding.headerContainer
                    // With no carousel above it, the header loses its top padding and gets the dp4
                    // elevation so it stands out on its own.
                    headerContainer.setPadding(
                        headerContainer.getPaddingLeft(),
                        0,
                        headerContainer.getPaddingRight(),
                        headerContainer.getPaddingBottom()
                    )
                    headerContainer.setElevation(
                        fragment.getResources().getDimension(com.dralerex.wellemex.R.dimen.dp4)
                    )
                }
                // A null widget list clears the adapter rather than leaving the previous items in
                // place.
                widgetAdapter.setItems(data.widgets ?: emptyList())
                widgetAdapter.notifyDataSetChanged()
                val stats = data.stats
                val filteredCities = stats?.filteredCities
                // Cities are replaced only when the stats carry a list; otherwise the adapter
                // keeps its earlier value.
                if (filteredCities != null) {
                    widgetAdapter.cities = filteredCities
                }
                binding.loadingAnimation.cancelAnimation()
                binding.loadingAnimation.setVisibility(View.GONE)
                binding.content.setVisibility(View.VISIBLE)
                val city = stats?.city.toString()
                binding.cityText.setText(city)
                fragment.preferences.sharedPreferences.edit().putString("CITY_KEY", city).apply()
                // The city info message is only sent once
                if (fragment.preferences.sharedPreferences.getBoolean("CITY_INFO_KEY", true)) {
                    // The flag is cleared before the message is posted, so a later success state
                    // does not post it again.
                    fragment.preferences.sharedPreferences.edit().putBoolean("CITY_INFO_KEY", false).apply()
                    fragment.communicationViewModel.params.value =
                        hashMapOf("city" to city, "isCityInfo" to true)
                }
                binding.cityButton.setOnClickListener(
                    MultiActionClickListener(
                        state,
                        city,
                        fragment,
                        4
                    )
                )
            }
            is NetworkResult.ErrorResult -> {
                // Unlike success, this branch leaves content visibility as it was, so content
                // hidden during loading stays hidden behind the dialog.
                binding.swipeRefresh.setRefreshing(false)
                binding.loadingAnimation.cancelAnimation()
                binding.loadingAnimation.setVisibility(View.GONE)
                DialogHelper.showNetworkErrorDialog(
                    fragment.requireContext(),
                    HomeClickListener(fragment, 1),
                    ClickActionListener(fragment, 8),
                    state.errorResponse.detail
                )
            }
        }
    }
}

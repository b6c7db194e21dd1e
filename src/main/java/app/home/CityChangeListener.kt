package app.home

import app.ui.cities.CitySelectionListener
import com.dralerex.wellemex.ui.home.HomeFragment
import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.j_2

class CityChangeListener(val fragment: HomeFragment) : CitySelectionListener {
    override fun onCitySelected(city: String) {
        val viewModel = fragment.getHomeViewModel()
        val location = fragment.lastLocation
        // Starts HomeViewModelLoadCoroutine with the view model, the last location and the chosen
        // city.
        j_2.g0(
            e0_2.m(viewModel),
            null,
            HomeViewModelLoadCoroutine(viewModel, location, city, null),
            3
        )
    }
}

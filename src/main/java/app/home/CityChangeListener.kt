/*
 * When a city is picked, reloads home data in the view model's scope, passing the city together
 * with the fragment's last location as it was at that moment.
 */
package app.home

import app.ui.cities.CitySelectionListener
import com.dralerex.wellemex.ui.home.HomeFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CityChangeListener(val fragment: HomeFragment) : CitySelectionListener {
    override fun onCitySelected(city: String) {
        val viewModel = fragment.homeViewModel
        val location = fragment.lastLocation
        viewModel.viewModelScope.launch {
            HomeViewModelLoadCoroutine(viewModel, location, city).run()
        }
    }
}

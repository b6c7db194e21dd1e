/*
 * The name arrives as a non-null String, so callers cannot pass null.
 */
package app.ui.cities

/**
 * Told the city picked in the home city dialog; an empty name stands for all cities.
 */
interface CitySelectionListener {
    fun onCitySelected(city: String)
}

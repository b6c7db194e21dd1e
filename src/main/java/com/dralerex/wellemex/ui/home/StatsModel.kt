package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class StatsModel(
    val filteredCities: List<String>? = null,
    val city: String? = null,
    val country: String? = null,
    val cities: List<String>? = null
)

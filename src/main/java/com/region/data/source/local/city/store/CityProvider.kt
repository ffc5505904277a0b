package com.region.data.source.local.city.store

import com.dralatix.ploeuejx.tax.CityBean
import com.google.gson.Gson
import com.welveto.application.MainApplication

/**
 * The picker's cities, read once from the app's assets (tax_cities.json): sample figures to start
 * from, editable on the page, not official ones.
 */
object CityProvider {
    private val loaded: List<CityBean> by lazy {
        MainApplication.CONTEXT.assets.open("tax_cities.json").reader().use {
            Gson().fromJson(it, Array<CityBean>::class.java).toList()
        }
    }

    fun getDisplayCities(): List<CityBean> = loaded

    fun getCities(): List<CityBean> = loaded
}

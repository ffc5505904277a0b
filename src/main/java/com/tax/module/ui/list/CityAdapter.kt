/*
 * Adapts the picker's cities to rows of layoutRes, writing only each city's title into
 * tax_city_name.
 */
package com.tax.module.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dralatix.ploeuejx.tax.CityBean
import com.mh.battery.xylc.R

/** Rows of the city picker: one city title each. */
class CityAdapter(context: Context, private val layoutRes: Int, items: List<CityBean>) :
    ArrayAdapter<CityBean>(context, layoutRes, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when given; a new one is inflated without being attached, since
        // the list attaches it.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutRes, parent, false)
        view.findViewById<TextView>(R.id.tax_city_name).text = getItem(position)?.title
        return view
    }
}

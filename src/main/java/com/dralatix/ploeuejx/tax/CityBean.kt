package com.dralatix.ploeuejx.tax

import java.io.Serializable

/**
 * One city of the picker (assets/tax_cities.json). Level 8 marks a municipality, whose title is
 * its plain name; the other cities carry their province's two characters before theirs.
 * The fields fill the first tax page: [insuranceBase] and [housingFund] are the social insurance
 * and housing fund bases in yuan; the rest are rates in percent, in the order of the breakdown
 * (InsuranceProfile): the personal [pension], [medical], [unemployment] and housing fund
 * ([accumulation]) rates, then the unit's pension ([childEdu]), medical ([elderCare]),
 * unemployment ([rent]), injury ([loanInterest]), maternity ([bonus]) and housing fund ([salary])
 * rates.
 */
class CityBean(
    val level: Int,
    val title: String,
    val insuranceBase: String,
    val housingFund: String,
    val pension: String,
    val medical: String,
    val unemployment: String,
    val accumulation: String,
    val childEdu: String,
    val elderCare: String,
    val rent: String,
    val loanInterest: String,
    val bonus: String,
    val salary: String,
) : Serializable

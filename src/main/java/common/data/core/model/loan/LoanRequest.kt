package common.data.core.model.loan

import java.io.Serializable

/**
 * A loan as entered on the mortgage screen: amounts in units of 10,000 yuan, annual rates in
 * percent, years. A loan type left out keeps its empty strings.
 */
class LoanRequest(
    val mode: String,
    val businessAmount: String = "",
    val businessRate: String = "",
    val fundAmount: String = "",
    val fundRate: String = "",
    val years: String = "",
) : Serializable

package common.data.core.bean.core

/**
 * The first tax page as entered. [salary] is the pre-tax salary, [sum] the monthly special
 * deductions; the other fields are the ones a picked city fills (see CityBean).
 */
class TaxInputBean(
    val city: String,
    val salary: String,
    val sum: Int,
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
    val afterSalary: String,
)

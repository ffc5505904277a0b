/*
 * Holds one set of social insurance and housing fund figures for a city. It stores pre-tax income,
 * a level, and a personal and a unit amount for each of six kinds. Every amount is kept as a
 * String.
 */
package app.data.insurance.social.model

/**
 * Implements java.io.Serializable, so instances can go through Java serialization, which all its
 * String and Int fields support.
 */
class InsuranceProfile(
    val city: String,
    val preTaxIncome: String,
    val level: Int,
    val personalPension: String,  // 养老（个人）
    val unitPension: String,      // 养老（单位）
    val personalTreatment: String, // 治疗（个人）
    val unitTreatment: String,    // 治疗（单位）
    val personalUnemployment: String, // 失业（个人）
    val unitUnemployment: String, // 失业（单位）
    val personalInjury: String,   // 工伤（个人）
    val unitInjury: String,       // 工伤（单位）
    val personalFertility: String, // 生育（个人）
    val unitFertility: String,    // 生育（单位）
    val personalProvidentFund: String, // 公积金（个人）
    val unitProvidentFund: String  // 公积金（单位）
) : java.io.Serializable

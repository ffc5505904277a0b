package app.config.privacy

import app.common.util.CookbookPrefs

/** The user's privacy consent, kept in the app's store (clearing the store withdraws it). */
object PrivacyConfig {
    private const val KEY = "privacy_agreed"

    fun isAgreed(): Boolean = CookbookPrefs.getBoolean(KEY)

    fun setAgreed(agreed: Boolean) = CookbookPrefs.putBoolean(KEY, agreed)
}

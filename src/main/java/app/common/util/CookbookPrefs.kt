/*
 * Wraps the app's private SharedPreferences file in one put, which picks the typed setter from the
 * runtime type of the value. Its getters read the raw stored value and convert it, so a value
 * written as one type can be read as another. The many put and get names all lead to these two
 * paths.
 */
package app.common.util

import android.content.Context
import android.content.SharedPreferences
import com.welveto.application.MainApplication

/**
 * The app's one key/value store. Like MMKV, a read converts what is stored to the type asked for.
 */
object CookbookPrefs {
    /**
     * Fetched from the application context on every access.
     */
    private val prefs: SharedPreferences
        get() = MainApplication.CONTEXT.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInstance(): CookbookPrefs = this

    @JvmStatic
    fun get(): CookbookPrefs = this

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Double, String and every other type fall to the string branch. For example, put(k, 2.5)
        // stores "2.5"; a later getInt(k) finds no Number, fails toIntOrNull and returns 0.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, while clear below uses commit and blocks.
        editor.apply()
    }

    fun putString(key: String, value: String) = put(key, value)
    fun putInt(key: String, value: Int) = put(key, value)
    fun putLong(key: String, value: Long) = put(key, value)
    fun putBoolean(key: String, value: Boolean) = put(key, value)
    fun putValue(key: String, value: Boolean) = put(key, value)
    fun save(key: String, value: Boolean) = put(key, value)

    fun getString(key: String): String? = prefs.all[key]?.toString()
    fun get(key: String): String? = getString(key)
    /**
     * A stored Number is narrowed, a stored string is parsed, and anything else gives 0. getLong
     * works the same way.
     */
    fun getInt(key: String): Int = (prefs.all[key] as? Number)?.toInt() ?: getString(key)?.toIntOrNull() ?: 0
    fun getLong(key: String): Long = (prefs.all[key] as? Number)?.toLong() ?: getString(key)?.toLongOrNull() ?: 0L
    fun getBoolean(key: String): Boolean = getBoolean(key, false)
    /**
     * Only a stored Boolean counts; a stored string "true" returns default.
     */
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.all[key] as? Boolean ?: default
    fun get(key: String, default: Any): Any = prefs.all[key] ?: default

    /** Empties the store (privacy consent withdrawn). */
    fun clear() = prefs.edit().clear().commit()
}

/** `"key".put(value)` form of [CookbookPrefs.put]. */
fun String.put(value: Any) = CookbookPrefs.put(this, value)

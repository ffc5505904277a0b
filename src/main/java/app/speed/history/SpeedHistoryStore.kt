/*
 * Stores speed test history as a Gson JSON list under one preference key; each call reads or
 * rewrites the whole list.
 */
package app.speed.history

import app.common.util.CookbookPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SpeedHistoryStore {

    private const val KEY = "net_speed_history_list"

    fun getHistory(): MutableList<SpeedRecord> {
        val json = CookbookPrefs.getString(KEY)
        // Missing or cleared data yields a new empty list.
        if (json.isNullOrEmpty()) return arrayListOf()
        val list = Gson().fromJson<MutableList<SpeedRecord>>(
            json,
            object : TypeToken<MutableList<SpeedRecord>>() {}.type
        )
        return if (list.isNullOrEmpty()) arrayListOf() else list
    }

    // Newest record first; at most 20 records are kept.
    fun addRecord(bean: SpeedRecord) {
        val list = getHistory()
        if (list.size >= 20) {
            // Records enter at index 0, so the last is oldest; with 20 stored it is dropped,
            // keeping 20.
            list.removeAt(list.size - 1)
            list.add(0, bean)
        } else {
            list.add(0, bean)
        }
        CookbookPrefs.putString(KEY, Gson().toJson(list))
    }

    fun clearHistory() {
        CookbookPrefs.putString(KEY, "")
    }
}

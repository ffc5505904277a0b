/*
 * Keeps the saved cookbooks as one Gson JSON array under the "cookbook" key of CookbookPrefs, and
 * every change loads the whole list, edits it in memory and writes all of it back.
 */
package app.cookbook.dialog

import android.text.TextUtils
import app.common.util.CookbookPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SpeedTestFragment {

    @JvmStatic
    fun loadCookbooks(): ArrayList<Cookbook> {
        val json = CookbookPrefs.getString("cookbook")
        // saveCookbooks writes an empty string for an empty list, and TextUtils.isEmpty sends that
        // or a missing value to a new empty list.
        return if (TextUtils.isEmpty(json)) {
            ArrayList()
        } else {
            val type = object : TypeToken<List<Cookbook>>() {}.type
            Gson().fromJson(json, type)
        }
    }

    fun saveCookbooks(list: List<Cookbook>) {
        if (list.isEmpty()) {
            CookbookPrefs.putString("cookbook","")
        } else {
            val json = Gson().toJson(list)
            CookbookPrefs.putString("cookbook",json)
        }
    }

    fun removeCookbook(item: Cookbook) {
        val list = loadCookbooks()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            // Every entry with a matching id is removed, not just the first one.
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        saveCookbooks(list)
    }

    fun updateCookbook(item: Cookbook) {
        val list = loadCookbooks()
        for (i in list.indices) {
            // Each matching entry is replaced, and if none match, the list is saved unchanged.
            if (list[i].id == item.id) {
                list[i] = item
            }
        }
        saveCookbooks(list)
    }

    fun addCookbook(item: Cookbook) {
        val list = loadCookbooks()
        val iterator = list.iterator()
        // Dropping entries with the same id first keeps ids unique and moves a re-added cookbook
        // to the end, so ids [1, 2, 3] plus id 2 give [1, 3, 2].
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        list.add(item)
        saveCookbooks(list)
    }

}

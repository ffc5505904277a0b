/*
 * Starts the web activities, passing the url and title as intent extras, plus a type that defaults
 * to 0 for WebPageActivity.
 */
package app.cookbook.model

import android.content.Context
import android.content.Intent
import com.fenmelin.main.web.SimpleWebActivity
import com.fenmelin.main.web.WebPageActivity

object FragmentNavigator {
    fun openWebPage(context: Context?, url: String?, title: String?, type: Int = 0) {
        val intent = Intent()
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        // context!! throws a NullPointerException when context is null, before any activity
        // starts.
        intent.setClass(context!!, WebPageActivity::class.java)
        context.startActivity(intent)
    }


    fun openSimpleWeb(context: Context, url: String?, title: String?) {
        val intent = Intent(context, SimpleWebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        context.startActivity(intent)
    }

}

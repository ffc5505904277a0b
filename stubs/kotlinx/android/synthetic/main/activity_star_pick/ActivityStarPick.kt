// Stands in for the kotlin-android-extensions compiler plugin (not available to Maven): the view
// properties that `import kotlinx.android.synthetic.main.activity_star_pick.*` gives an Activity.
package kotlinx.android.synthetic.main.activity_star_pick

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.R

val Activity.fl_a_container: FrameLayout get() = findViewById(R.id.fl_a_container)
val Activity.rl_top: View get() = findViewById(R.id.rl_top)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

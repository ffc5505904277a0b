// Stands in for the kotlin-android-extensions compiler plugin: the view properties that
// `import kotlinx.android.synthetic.main.activity_finish.*` gives an Activity (layout activity_finish).
package kotlinx.android.synthetic.main.activity_finish

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.R

val Activity.rl_com_title: RelativeLayout get() = findViewById(R.id.rl_com_title)
val Activity.tv_common_title: TextView get() = findViewById(R.id.tv_common_title)
val Activity.tv_finish_context: TextView get() = findViewById(R.id.tv_finish_context)
val Activity.tv_style_ok: TextView get() = findViewById(R.id.tv_style_ok)
val Activity.recycle_view: RecyclerView get() = findViewById(R.id.recycle_view)
val Activity.iv_com_back: ImageView get() = findViewById(R.id.iv_com_back)

// The views of layout activity_dailysubmitlist by id, as the Kotlin Android Extensions plugin
// (not usable in this build) would generate them for an Activity.
package kotlinx.android.synthetic.main.activity_dailysubmitlist

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.open.face2facemanager.R

val Activity.daily_recycleview: RecyclerView get() = findViewById<RecyclerView>(R.id.daily_recycleview)!!
val Activity.unfinish_tv: TextView get() = findViewById<TextView>(R.id.unfinish_tv)!!
val Activity.finish_tv: TextView get() = findViewById<TextView>(R.id.finish_tv)!!
val Activity.top_tv: TextView get() = findViewById<TextView>(R.id.top_tv)!!
val Activity.bottom_tv: TextView get() = findViewById<TextView>(R.id.bottom_tv)!!
val Activity.remind_layout: View get() = findViewById<View>(R.id.remind_layout)!!
val Activity.bottom_layout: View get() = findViewById<View>(R.id.bottom_layout)!!
val Activity.no_data_view: View get() = findViewById<View>(R.id.no_data_view)!!

// The views of layout activity_exam_preview by id, as the Kotlin Android Extensions plugin
// (not usable in this build) would generate them for an Activity.
package kotlinx.android.synthetic.main.activity_exam_preview

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.open.face2facemanager.R

val Activity.examRecycleView: RecyclerView get() = findViewById<RecyclerView>(R.id.examRecycleView)!!

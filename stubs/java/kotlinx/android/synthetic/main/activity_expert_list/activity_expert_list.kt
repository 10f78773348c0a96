// The views of layout activity_expert_list by id, as the Kotlin Android Extensions plugin
// (not usable in this build) would generate them for an Activity.
package kotlinx.android.synthetic.main.activity_expert_list

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.open.face2facemanager.R

val Activity.recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerview)!!
val Activity.edQuery: EditText get() = findViewById<EditText>(R.id.edQuery)!!
val Activity.noDataText: TextView get() = findViewById<TextView>(R.id.noDataText)!!
val Activity.noDataView: View get() = findViewById<View>(R.id.noDataView)!!

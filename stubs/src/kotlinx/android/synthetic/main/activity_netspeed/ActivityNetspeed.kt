// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_netspeed: they were
// output of a removed Kotlin compiler plugin.
package kotlinx.android.synthetic.main.activity_netspeed

import android.app.Activity
import android.widget.TextView
import com.yx.flash.wifi.R
import com.yx.flash.wifi.view.DashboardView
import com.yx.flash.wifi.view.NumberAnimTextView

/**
 * The plugin's Activity accessors cached their views; each of these calls findViewById again.
 */
val Activity.tv_nds: NumberAnimTextView get() = findViewById(R.id.tv_nds)
val Activity.tv_up_speed: NumberAnimTextView get() = findViewById(R.id.tv_up_speed)
val Activity.tv_down_speed: NumberAnimTextView get() = findViewById(R.id.tv_down_speed)
val Activity.tv_speed: TextView get() = findViewById(R.id.tv_speed)
val Activity.speedTestView: DashboardView get() = findViewById(R.id.speedTestView)

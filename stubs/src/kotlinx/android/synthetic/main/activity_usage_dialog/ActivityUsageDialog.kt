// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_usage_dialog: they
// were output of a removed Kotlin compiler plugin.
package kotlinx.android.synthetic.main.activity_usage_dialog

import android.app.Activity
import android.widget.ImageView
import com.yx.flash.wifi.R

/**
 * This is not cached, unlike the plugin's Activity accessors.
 */
val Activity.iv_usage_anim: ImageView get() = findViewById(R.id.iv_usage_anim)

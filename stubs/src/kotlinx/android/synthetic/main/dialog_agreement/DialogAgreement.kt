// Stand-in for the kotlinx.android.synthetic view accessors of layout dialog_agreement: they were
// output of a removed Kotlin compiler plugin.
package kotlinx.android.synthetic.main.dialog_agreement

import android.app.Dialog
import android.widget.TextView
import com.yx.flash.wifi.R

val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Dialog.tv_agree: TextView get() = findViewById(R.id.tv_agree)

/*
 * A plain Dialog on the given context, with the default theme.
 */
package com.yx.flash.wifi.dialog

import android.app.Dialog
import android.content.Context

class FloatDialog(context: Context) : Dialog(context)

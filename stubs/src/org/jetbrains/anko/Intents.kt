// Stand-in for Anko's startActivity helper; Anko is not served here.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts the activity [T] with a plain explicit intent. */
inline fun <reified T : Activity> Context.startActivity() {
    // Anko's version also takes vararg extras pairs; this one takes none.
    startActivity(Intent(this, T::class.java))
}

/*
 * Sets up everything in the constructor; the mustUpdate text decides whether the dialog can be
 * left.
 */
package com.yx.flash.wifi.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.yx.flash.wifi.R

/**
 * New version notice. The download button opens url; with mustUpdate "1" or "true" the dialog
 * can't be closed.
 */
class NewVersionDialog(context: Context, versionId: String, body: String, url: String, mustUpdate: String) :
    Dialog(context, R.style.contact_dialog) {
    init {
        setContentView(R.layout.dialog_new_version)
        // E.g. "1", "true" or "TRUE" force the update; "0" or "false" leave it optional.
        val must = mustUpdate == "1" || mustUpdate.equals("true", true)
        // When not cancelable, back and outside taps do nothing.
        setCancelable(!must)
        findViewById<TextView>(R.id.tv_version_name).text = "V$versionId"
        findViewById<TextView>(R.id.tv_version_body).text = body
        findViewById<View>(R.id.tv_version_download).setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            // A forced dialog stays up, so returning from the download still shows it.
            if (!must) dismiss()
        }
        val close = findViewById<View>(R.id.tv_version_close)
        close.visibility = if (must) View.GONE else View.VISIBLE
        close.setOnClickListener { dismiss() }
    }
}

/*
 * Opens the system Settings screen and immediately finishes itself, without setting any layout of
 * its own.
 */
package com.yx.flash.wifi.ui.home

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

class EmptyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(Settings.ACTION_SETTINGS)
        startActivity(intent)
        finish()
    }
}

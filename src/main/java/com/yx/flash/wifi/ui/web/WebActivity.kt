/*
 * Shows a web page inside the app: the top bar is moved below the status bar and given dark status
 * text, shows the "title" extra and closes the page on back, then the WebView loads the "url"
 * extra.
 */
package com.yx.flash.wifi.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.util.StatusBarUtil

/**
 * In-app web page: extras "url" (loaded in the page) and "title" (shown in the top bar).
 */
class WebActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Without a client the WebView hands clicked links to another app; with a plain
        // WebViewClient they open in this view.
        webView.webViewClient = WebViewClient()
        // A missing "url" extra stops here and leaves the page blank.
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}

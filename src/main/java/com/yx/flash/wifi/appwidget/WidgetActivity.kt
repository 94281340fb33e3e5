/*
 * One provider draws the widgets and handles their taps: views builds the look with a tap intent
 * back to this class, and onReceive turns that tap into two animators on the main thread. The
 * companion's optimizing flag and handler are shared with other code. While optimizing is true,
 * every tap on any widget is ignored.
 */
package com.yx.flash.wifi.appwidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import app.wifi.widget.LoopingAnimatorListener
import app.wifi.widget.WidgetOptimizeListener
import com.blankj.utilcode.util.Utils
import com.yx.flash.wifi.R

/**
 * Home-screen widget: a tap runs a 3 s optimizing animation; message 1 on [handler] turns every
 * widget back to its idle look.
 */
class WidgetActivity : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Every system update redraws each widget idle, with a fresh tap intent.
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views(context, it, IDLE_TEXT, IDLE_SPIN)) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != ACTION_OPTIMIZE || optimizing) return
        optimizing = true
        // The animators outlive onReceive, so they hold the application context rather than the
        // receiver's.
        val app = context.applicationContext
        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val manager = AppWidgetManager.getInstance(app)
        var text = "优化中 0%"
        var spin = 0
        // Either animator redraws the whole widget with both current values; spin modulo SPIN.size
        // keeps the index in range.
        val show = { manager.updateAppWidget(id, views(app, id, text, SPIN[spin % SPIN.size])) }
        // The spinner turns until the optimizing ends; LoopingAnimatorListener restarts it.
        val spinner = ValueAnimator.ofInt(0, SPIN.size - 1).setDuration(400)
        spinner.addUpdateListener { spin = it.animatedValue as Int; show() }
        spinner.addListener(LoopingAnimatorListener(spinner))
        // With the default accelerate-decelerate curve, at 1500 ms, halfway through, it shows 50%.
        val progress = ValueAnimator.ofInt(0, 100).setDuration(3000)
        progress.addUpdateListener { text = "优化中 ${it.animatedValue}%"; show() }
        progress.addListener(WidgetOptimizeListener(id))
        progress.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The listeners go first, so cancel can't restart the loop through
                // LoopingAnimatorListener or draw a spinner frame over the final look.
                spinner.removeAllListeners()
                spinner.removeAllUpdateListeners()
                spinner.cancel()
                // The done look stays until handler gets message 1 or onUpdate runs.
                manager.updateAppWidget(id, views(app, id, "已优化", "✓"))
            }
        })
        spinner.start()
        progress.start()
    }

    companion object {
        private const val ACTION_OPTIMIZE = "com.yx.flash.wifi.appwidget.OPTIMIZE"
        private const val IDLE_TEXT = "一键优化"
        private const val IDLE_SPIN = "◎"
        private val SPIN = arrayOf("◐", "◓", "◑", "◒")

        @JvmField
        var optimizing = false

        /**
         * Runs on the main looper; a message with any other what value is consumed and does
         * nothing.
         */
        @JvmField
        val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 1) {
                val context = Utils.getApp()
                val manager = AppWidgetManager.getInstance(context)
                manager.getAppWidgetIds(ComponentName(context, WidgetActivity::class.java))
                    .forEach { manager.updateAppWidget(it, views(context, it, IDLE_TEXT, IDLE_SPIN)) }
            }
            true
        }

        /**
         * The widget's look; a tap sends ACTION_OPTIMIZE for this widget to this provider.
         */
        private fun views(context: Context, id: Int, text: String, spin: String): RemoteViews {
            val intent = Intent(context, WidgetActivity::class.java)
                .setAction(ACTION_OPTIMIZE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            // Using the widget id as request code keeps one PendingIntent per widget;
            // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE states the mutability
            // that newer Android requires.
            val pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            return RemoteViews(context.packageName, R.layout.widget_layout).apply {
                setTextViewText(R.id.tv_widget_spin, spin)
                setTextViewText(R.id.tv_widget_state, text)
                setOnClickPendingIntent(R.id.ll_widget, pending)
            }
        }
    }
}

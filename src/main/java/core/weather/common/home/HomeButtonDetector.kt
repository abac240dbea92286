/*
 * Wraps one dynamically registered receiver for dialog-close broadcasts and filters them down to
 * Home presses. The receiver field records what is registered, so start and stop stay paired on
 * the stored Context.
 */
package core.weather.common.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Tells of each press of the Home button: the system closes its dialogs with the reason
 * "homekey" when Home is pressed.
 */
class HomeButtonDetector(private val context: Context) {
    private var receiver: BroadcastReceiver? = null

    /** Calls [onHomePressed] on every Home press until [stop]; a second start replaces the first listener. */
    fun start(onHomePressed: () -> Unit) {
        stop()
        val homeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getStringExtra("reason") == "homekey") {
                    onHomePressed()
                }
            }
        }
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // The registerReceiver overload that takes flags, and RECEIVER_EXPORTED, exist from API
        // 33. Exporting the receiver lets the system's broadcast reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(homeReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(homeReceiver, filter)
        }
        receiver = homeReceiver
    }

    fun stop() {
        receiver?.let { context.unregisterReceiver(it) }
        // Clearing the field makes a second stop, or a stop before any start, do nothing.
        receiver = null
    }
}

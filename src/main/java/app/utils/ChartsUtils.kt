/*
 * Turns chart x-axis values back into clock-time labels. It reads the device's 12- or 24-hour
 * setting from the stored Context on every call.
 */
package app.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToLong

class ChartsUtils(private val context: Context) {

    /**
     * Chart x values are epoch milliseconds divided by 1,000,000. As a Float such a value keeps
     * steps of about two minutes, so the time is rounded to the nearest five minutes before it is
     * shown in the device's 24-hour ("14:00") or 12-hour ("2 PM") style, default time zone.
     */
    fun convertXAxisValueToDate(value: Float): String {
        val fiveMinutes = 5 * 60 * 1000L
        // Example: 1700000.125f becomes 1,700,000,125,000 ms, which is 5,666,667.08 five-minute
        // steps; that rounds to 5,666,667, giving 1,700,000,100,000 ms.
        val millis = (value.toDouble() * 1_000_000 / fiveMinutes).roundToLong() * fiveMinutes
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h a"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}

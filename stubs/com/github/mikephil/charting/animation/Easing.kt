// Stands in for MPAndroidChart's Easing (not served by any registry).
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator

object Easing {
    val Linear = TimeInterpolator { it }
}

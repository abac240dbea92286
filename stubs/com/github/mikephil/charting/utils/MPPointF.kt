// Stands in for MPAndroidChart's MPPointF (not served by any registry).
package com.github.mikephil.charting.utils

class MPPointF(var x: Float, var y: Float)

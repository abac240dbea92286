// Stands in for MPAndroidChart's ILineDataSet (not served by any registry).
package com.github.mikephil.charting.interfaces.datasets

interface ILineDataSet {
    val yMin: Float
}

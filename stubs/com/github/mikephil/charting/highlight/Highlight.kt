// Stands in for MPAndroidChart's Highlight (not served by any registry).
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val dataSetIndex: Int, val stackIndex: Int)

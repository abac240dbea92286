// Stands in for MPAndroidChart's LineDataProvider (not served by any registry).
package com.github.mikephil.charting.interfaces.dataprovider

/** The chart that draws line data; LineChart passes itself to fill formatters. */
interface LineDataProvider

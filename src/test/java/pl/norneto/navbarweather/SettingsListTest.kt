/*
 * Drives the settings RecyclerView on the main screen. It covers expanding and collapsing the
 * three sections, per-type colour pickers and check boxes, the DarkSky-only data types, the
 * weather source and its one-hour switch, and the other settings. Views are looked up by resource
 * name, so each entry in types maps to views named after it. Preference keys go through key, which
 * shortens tempFeelsLike. Every click is followed by a second of idle time so dialogs and list
 * updates settle before the assertions.
 */
package pl.norneto.navbarweather

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.norneto.navbarweather.main.MainActivity
import pl.norneto.navbarweather.navbar.service.NavbarForegroundService

/** The main screen's settings list: sections, data types, weather source, other settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SettingsListTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("WhoHasDiedRecentlyPrefs", Context.MODE_PRIVATE)
    /**
     * Data type names as they appear in view ids such as tempCheckBox and tempColorPicker; their
     * order matches the preset colours picked by index.
     */
    private val types = listOf("temp", "tempFeelsLike", "humidity", "precipitationIntensity",
        "precipitationProbability", "wind", "windGust", "visibility", "pressure", "clouds", "dewPoint", "uvIndex")
    /**
     * Types whose check boxes are struck through unless DarkSky is the selected source.
     */
    private val darkSkyOnly = listOf("tempFeelsLike", "precipitationProbability", "windGust", "visibility", "dewPoint", "uvIndex")
    private lateinit var activity: MainActivity

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)
    private fun <T : View> view(name: String): T = activity.findViewById(id(name))
    /**
     * Preferences use tempFeels for this one type, so keys such as tempFeelsOn and tempFeelsColor
     * differ from the view names.
     */
    private fun key(type: String) = if (type == "tempFeelsLike") "tempFeels" else type
    private fun click(v: View) { v.performClick(); TestApp.idle(1000) }

    private fun header(title: Int): View {
        // Only rows the RecyclerView has laid out are its children, which is why the screen is
        // 2000dp tall. first throws when no header shows that title.
        val list = activity.findViewById<RecyclerView>(R.id.settingsRecyclerView)
        return (0 until list.childCount).map(list::getChildAt)
            .first { it.findViewById<TextView>(R.id.expandableHeaderTitle)?.text == app.getString(title) }
    }

    private fun arrow(title: Int) =
        shadowOf(header(title).findViewById<ImageView>(R.id.expandableHeaderIcon).drawable).createdFromResId

    private fun launch(expandDataTypes: Boolean) {
        activity = TestApp.launchMain()
        if (expandDataTypes) click(header(R.string.settings_data_type))
    }

    /** Picks the colour at [index] of the chooser's preset grid and confirms it. */
    private fun pickColour(button: View, index: Int) {
        click(button)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.view.findViewById<RecyclerView>(com.afollestad.materialdialogs.color.R.id.colorPresetGrid)
            .findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        click(dialog.getActionButton(WhichButton.POSITIVE))
    }

    @Test
    fun sectionsExpandAndCollapse() {
        launch(expandDataTypes = false)
        // At first the data type section is collapsed, while data sources and other settings are
        // expanded.
        assertNull(activity.findViewById(R.id.tempCheckBox))
        assertNotNull(activity.findViewById(R.id.dataSourceRadioGroup))
        assertEquals(R.drawable.arrow_drop_down, arrow(R.string.settings_data_type))
        assertEquals(R.drawable.arrow_drop_up, arrow(R.string.other_settings))

        click(header(R.string.settings_data_type))
        assertNotNull(activity.findViewById(R.id.tempCheckBox))
        assertEquals(R.drawable.arrow_drop_up, arrow(R.string.settings_data_type))

        click(header(R.string.data_sources_settings))
        click(header(R.string.other_settings))
        click(header(R.string.settings_data_type))
        assertNull(activity.findViewById(R.id.dataSourceRadioGroup))
        assertNull(activity.findViewById(R.id.dataLimitSlider))
        assertNull(activity.findViewById(R.id.tempCheckBox))
        assertEquals(R.drawable.arrow_drop_down, arrow(R.string.other_settings))
        // With every section collapsed, the adapter holds only the three headers.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.settingsRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun dataTypeColoursAndCheckBoxesAreStoredPerType() {
        launch(expandDataTypes = true)
        val colours = app.resources.getIntArray(R.array.chartColorsArray)
        types.forEachIndexed { i, type ->
            val button = view<View>("${type}ColorPicker")
            pickColour(button, i)
            // The type name is the assertion message, so a failure shows which picker stored the
            // wrong colour.
            assertEquals(type, colours[i], prefs.getInt("${key(type)}Color", 0))
            assertEquals(type, colours[i], button.backgroundTintList!!.defaultColor)
        }
        (types - darkSkyOnly).forEach { type ->
            val box = view<CompoundButton>("${type}CheckBox")
            click(box)
            // The default is the opposite of the box's state, so a missing key fails rather than
            // passing by chance.
            assertEquals(type, box.isChecked, prefs.getBoolean("${key(type)}On", !box.isChecked))
        }
    }

    @Test
    fun darkSkyOnlyCheckBoxesFollowTheSource() {
        // These types are stored as on before launch, so the screen must show them struck through
        // and turn them off when clicked.
        darkSkyOnly.forEach { prefs.edit().putBoolean("${key(it)}On", true).commit() }
        launch(expandDataTypes = true)
        assertEquals(0, view<TextView>("tempCheckBox").paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        darkSkyOnly.forEach { type ->
            val box = view<CompoundButton>("${type}CheckBox")
            assertTrue(type, box.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
            click(box)
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            assertEquals(app.getString(R.string.unavailable_data_source_dialog_message),
                dialog.view.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString())
            // Clicking a struck-through box stores it as off and shows the unavailable-source
            // dialog; the default of true catches a missing key.
            assertEquals(type, false, prefs.getBoolean("${key(type)}On", true))
            click(dialog.getActionButton(WhichButton.POSITIVE))
            assertEquals(type, false, box.isChecked)
        }

        val lastDialog = ShadowDialog.getLatestDialog()
        // After switching to DarkSky the strike-through is gone, and clicks store the boxes, now
        // unchecked, as on without any dialog. The latest dialog must stay the one seen before.
        click(view("radioButtonDarkSky"))
        darkSkyOnly.forEach { type ->
            val box = view<CompoundButton>("${type}CheckBox")
            assertEquals(type, 0, box.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
            click(box)
            assertEquals(type, true, prefs.getBoolean("${key(type)}On", false))
        }
        assertSame(lastDialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun weatherSourceAndOneHourSwitchAreStored() {
        launch(expandDataTypes = false)
        val oneHour = view<CompoundButton>("darkSkyWeatherSourceOneHourSwitch")
        // The one-hour switch is enabled only while DarkSky is the source.
        assertEquals(false, oneHour.isEnabled)
        click(view("radioButtonDarkSky"))
        assertEquals("darkSky", prefs.getString("weatherSource", null))
        assertEquals(true, oneHour.isEnabled)
        click(oneHour)
        assertEquals(true, prefs.getBoolean("weatherSourceDarkSky1HourOn", false))
        click(view("radioButtonOpenWeatherMap"))
        assertEquals("openWeatherMap", prefs.getString("weatherSource", null))
        assertEquals(false, oneHour.isEnabled)
    }

    @Test
    fun otherSettingsAreStored() {
        launch(expandDataTypes = false)
        val shadowApp = shadowOf(app)
        click(view("radioButtonMetric"))
        assertEquals("metric", prefs.getString("unitsSystem", null))
        // Changing the units or the chart type stops the running service, one stop per change.
        assertEquals(NavbarForegroundService::class.java.name, shadowApp.nextStoppedService.component!!.className)
        click(view("radioButtonBarChart"))
        assertEquals("bar", prefs.getString("chartType", null))
        assertEquals(NavbarForegroundService::class.java.name, shadowApp.nextStoppedService.component!!.className)

        val slider = view<Slider>("dataLimitSlider")
        // The slider's maximum follows the source: 40 for OpenWeatherMap and 169 for DarkSky, the
        // same counts the forecast tests receive.
        assertEquals(40f, slider.valueTo)
        click(view("radioButtonDarkSky"))
        assertEquals(169f, slider.valueTo)

        val background = view<View>("chartBackgroundColorPicker")
        val colour = app.resources.getIntArray(R.array.chartBackgroundColorsArray)[3]
        pickColour(background, 3)
        assertEquals(colour, prefs.getInt("chartBackgroundColor", 0))
        assertEquals(colour, background.backgroundTintList!!.defaultColor)

        val size = view<TextView>("chartLegendFontSizeValue")
        repeat(5) { click(view("chartLegendFontSizePlusButton")) }
        assertEquals("5" to 5, size.text.toString() to prefs.getInt("chartLegendFontSize", 0))
        repeat(12) { click(view("chartLegendFontSizeMinusButton")) }
        // Five presses on plus give 5. Twelve presses on minus would reach -7 but stop at -5, so
        // -5 is the lower bound.
        assertEquals("-5" to -5, size.text.toString() to prefs.getInt("chartLegendFontSize", 0))
    }
}

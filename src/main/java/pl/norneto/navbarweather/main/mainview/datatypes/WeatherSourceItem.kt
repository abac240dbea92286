/*
 * Binds one settings row. bind copies the view model's stored source string and 1-hour flag into
 * the views, then wires listeners that write back through the view model and ask the fragment to
 * stop its service. Only the strings "openWeatherMap" and "darkSky" are matched, both when showing
 * and when saving.
 */
package pl.norneto.navbarweather.main.mainview.datatypes

import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import pl.norneto.navbarweather.R
import pl.norneto.navbarweather.main.mainview.MainFragment
import pl.norneto.navbarweather.main.mainview.MainFragmentViewModel

/**
 * Groupie item choosing the weather source, OpenWeatherMap or DarkSky, and DarkSky's 1-hour
 * spacing. Every change is saved and then stops the navbar service.
 */
class WeatherSourceItem(
    private val parentFragment: MainFragment,
    private val viewModel: MainFragmentViewModel
) : Item() {

  override fun getLayout() = R.layout.weather_source_item

  override fun bind(viewHolder: ViewHolder, position: Int) {
    viewHolder.containerView.apply {
      // A stored source other than the two known strings leaves no button checked.
      val sources = findViewById<RadioGroup>(R.id.dataSourceRadioGroup)
      val oneHourSwitch = findViewById<SwitchCompat>(R.id.darkSkyWeatherSourceOneHourSwitch)

      // The stored values are shown before the listeners are attached, so showing them neither
      // writes back nor stops the navbar service.
      when (viewModel.weatherSource) {
        "openWeatherMap" -> sources.check(R.id.radioButtonOpenWeatherMap)
        "darkSky" -> sources.check(R.id.radioButtonDarkSky)
      }
      oneHourSwitch.isChecked = viewModel.isWeatherSourceDarkSky1HourOn
      // The 1-hour spacing only applies to DarkSky.
      oneHourSwitch.isEnabled = viewModel.isDarkSkyWeather

      // Only the two known ids are saved. Any other id, such as -1 when the group is cleared,
      // saves nothing but still disables the switch and stops the service.
      sources.setOnCheckedChangeListener { _, id ->
        when (id) {
          R.id.radioButtonOpenWeatherMap -> viewModel.setWeatherSource("openWeatherMap")
          R.id.radioButtonDarkSky -> viewModel.setWeatherSource("darkSky")
        }
        oneHourSwitch.isEnabled = id == R.id.radioButtonDarkSky
        parentFragment.stopNavbarService()
      }

      // Only the flag is saved; the chosen source stays as it is.
      oneHourSwitch.setOnCheckedChangeListener { _, isChecked ->
        viewModel.isWeatherSourceDarkSky1HourOn = isChecked
        parentFragment.stopNavbarService()
      }
    }
  }
}

/*
 * A Groupie list row that lets the user pick a chart color for each of twelve weather data types
 * and turn each type on or off, reading and writing those settings through MainFragmentViewModel.
 * On bind the view holder is stored, setupViews sets up every button and checkbox from the view
 * model's current values, and a LiveData observer reruns setupViews whenever the dark-sky flag
 * emits. Views are matched to view-model properties by resource entry name when reading, but by
 * numeric id when the color picker saves, so the ids in the layout and the string keys here must
 * stay in step. Six checkboxes are editable only while isDarkSkyWeather is true; otherwise they
 * are struck through and a click shows a dialog and stores false.
 */
package pl.norneto.navbarweather.main.mainview.datatypes

import android.content.res.ColorStateList
import android.graphics.Paint
import android.widget.Button
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import pl.norneto.navbarweather.R
import pl.norneto.navbarweather.main.mainview.MainFragment
import pl.norneto.navbarweather.main.mainview.MainFragmentViewModel

class DataTypesSettingsItem(
    private val parentFragment: MainFragment,
    private val viewModel: MainFragmentViewModel
) : Item() {

  /**
   * Replaced on every bind. setupViews, both dialogs and the dark-sky observer reach views and
   * context through it, so none of them may run before the first bind.
   */
  private lateinit var viewHolder: ViewHolder

  override fun getLayout() = R.layout.data_types_settings_item

  /**
   * viewHolder must be assigned before setupViews and observeChanges run, since both reach views
   * through it. observe can deliver the current LiveData value at once, which runs setupViews a
   * second time.
   */
  override fun bind(viewHolder: ViewHolder, position: Int) {
    this.viewHolder = viewHolder

    setupViews()
    observeChanges()
  }

  /**
   * Sets up the twelve color buttons and twelve checkboxes in the row. The first six checkboxes
   * are always editable, and the last six go through initEnabledCheckBoxes, whose behaviour
   * depends on the data source. This also reruns on every dark-sky change, so each init step must
   * be repeatable: it replaces listeners and paint flags rather than adding to them.
   */
  private fun setupViews() {
    viewHolder.containerView.apply {
      findViewById<Button>(R.id.tempColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.tempFeelsLikeColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.humidityColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.precipitationIntensityColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.precipitationProbabilityColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.windColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.windGustColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.visibilityColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.pressureColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.cloudsColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.dewPointColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<Button>(R.id.uvIndexColorPicker)
          .also { initColorButtons(listOf(it)) }

      findViewById<CheckBox>(R.id.tempCheckBox)
          .also { initCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.pressureCheckBox)
          .also { initCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.humidityCheckBox)
          .also { initCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.windCheckBox)
          .also { initCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.cloudsCheckBox)
          .also { initCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.precipitationIntensityCheckBox)
          .also { initCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.windGustCheckBox)
          .also { initEnabledCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.tempFeelsLikeCheckBox)
          .also { initEnabledCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.precipitationProbabilityCheckBox)
          .also { initEnabledCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.uvIndexCheckBox)
          .also { initEnabledCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.visibilityCheckBox)
          .also { initEnabledCheckBoxes(listOf(it)) }

      findViewById<CheckBox>(R.id.dewPointCheckBox)
          .also { initEnabledCheckBoxes(listOf(it)) }
    }
  }

  /**
   * A click opens the picker. The current tint comes from the view-model color matched by the
   * button's resource entry name. For example, a button with id tempColorPicker yields
   * "tempColorPicker", then viewModel.tempColor, then a single-color tint list. Any name missing
   * from the list falls to uvIndexColor.
   */
  private fun initColorButtons(buttons: Collection<Button>) {
    buttons.forEach { button ->
      button.setOnClickListener {
        showColorPickerDialog(button)
      }

      button.apply {
        resources.getResourceEntryName(button.id)
            .let { resId ->
              when (resId) {
                "tempColorPicker" -> viewModel.tempColor
                "tempFeelsLikeColorPicker" -> viewModel.tempFeelsLikeColor
                "humidityColorPicker" -> viewModel.humidityColor
                "precipitationIntensityColorPicker" -> viewModel.precipitationIntensityColor
                "precipitationProbabilityColorPicker" -> viewModel.precipitationProbabilityColor
                "windColorPicker" -> viewModel.windColor
                "windGustColorPicker" -> viewModel.windGustColor
                "visibilityColorPicker" -> viewModel.visibilityColor
                "pressureColorPicker" -> viewModel.pressureColor
                "cloudsColorPicker" -> viewModel.cloudsColor
                "dewPointColorPicker" -> viewModel.dewPointColor
                else -> viewModel.uvIndexColor
              }
            }
            .also { color ->
              backgroundTintList = ColorStateList.valueOf(color)
            }
      }
    }
  }

  /**
   * Both branches first load the checked state from the view model. The data-source branch decides
   * only whether the user can change it.
   */
  private fun initEnabledCheckBoxes(checkBoxes: Collection<CheckBox>) {
    checkBoxes.forEach { checkBox ->
      val resId = checkBox.resources.getResourceEntryName(checkBox.id)
      checkBox.isChecked = readCheckBoxValue(resId)

      if (viewModel.isDarkSkyWeather) {
        checkBox.apply {
          // AND with the inverted flag clears a strike-through left by the other branch when
          // setupViews reruns after the source changes. Removing the click listener stops the
          // unavailable dialog from still appearing.
          paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
          setTextColor(ContextCompat.getColor(context, R.color.secondaryTextColor))
          setOnClickListener(null)
          setOnCheckedChangeListener { _, isChecked ->
            writeCheckBoxValue(resId, isChecked)
          }
        }
      } else {
        // Unavailable with the current data source: struck through, a click explains why
        checkBox.apply {
          // The checked-change listener is removed first, so the toggle a click causes is not
          // written through that path. The click handler stores false directly instead.
          paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
          setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
          setOnCheckedChangeListener(null)
          setOnClickListener {
            showUnavailableDialog(it as CheckBox)
            writeCheckBoxValue(resId, false)
          }
        }
      }
    }
  }

  /**
   * isChecked is loaded before this listener is attached, so loading the value does not trigger
   * this listener's write-back.
   */
  private fun initCheckBoxes(checkBoxes: Collection<CheckBox>) {
    checkBoxes.forEach { checkBox ->
      val resId = checkBox.resources.getResourceEntryName(checkBox.id)
      checkBox.isChecked = readCheckBoxValue(resId)
      checkBox.setOnCheckedChangeListener { _, isChecked ->
        writeCheckBoxValue(resId, isChecked)
      }
    }
  }

  /**
   * Offers the palette from chartColorsArray plus custom ARGB input. A selection tints the button
   * at once and stores the color in the property matched by button id. Unlike initColorButtons
   * this matches on the numeric id, and an id not listed stores nothing.
   */
  private fun showColorPickerDialog(button: Button) {
    with(MaterialDialog(viewHolder.containerView.context)) {
      title(R.string.data_type_color_picker_dialog_title)
      icon(R.drawable.icon_palette)
      colorChooser(
          colors = viewHolder.containerView.resources.getIntArray(R.array.chartColorsArray),
          allowCustomArgb = true,
          selection = { _, color ->
            button.apply {
              backgroundTintList = ColorStateList.valueOf(color)
            }
            when (button.id) {
              R.id.tempColorPicker -> viewModel.tempColor = color
              R.id.tempFeelsLikeColorPicker -> viewModel.tempFeelsLikeColor = color
              R.id.humidityColorPicker -> viewModel.humidityColor = color
              R.id.precipitationIntensityColorPicker -> viewModel.precipitationIntensityColor = color
              R.id.precipitationProbabilityColorPicker -> viewModel.precipitationProbabilityColor = color
              R.id.windColorPicker -> viewModel.windColor = color
              R.id.windGustColorPicker -> viewModel.windGustColor = color
              R.id.visibilityColorPicker -> viewModel.visibilityColor = color
              R.id.pressureColorPicker -> viewModel.pressureColor = color
              R.id.cloudsColorPicker -> viewModel.cloudsColor = color
              R.id.dewPointColorPicker -> viewModel.dewPointColor = color
              R.id.uvIndexColorPicker -> viewModel.uvIndexColor = color
            }
          }
      )
      positiveButton(R.string.data_type_color_picker_dialog_positive_button)
    }.show()
  }

  /**
   * The dialog cannot be cancelled, so it closes only through its positive button. That button
   * unchecks the box the click had just toggled, matching the false already stored by the caller.
   */
  private fun showUnavailableDialog(checkBox: CheckBox) {
    with(MaterialDialog(viewHolder.containerView.context)) {
      title(R.string.unavailable_data_source_dialog_title)
      icon(R.drawable.icon_cloud)
      message(R.string.unavailable_data_source_dialog_message)
      cancelable(false)
      positiveButton(R.string.unavailable_data_source_dialog_positive_button) {
        checkBox.isChecked = false
      }
    }.show()
  }

  /**
   * Maps a checkbox's resource entry name to its enabled flag, for example "windCheckBox" to
   * windEnabled. A null or unknown name falls to uvIndexEnabled.
   */
  private fun readCheckBoxValue(resId: String?) = when (resId) {
    "tempCheckBox" -> viewModel.tempEnabled
    "pressureCheckBox" -> viewModel.pressureEnabled
    "windGustCheckBox" -> viewModel.windGustEnabled
    "humidityCheckBox" -> viewModel.humidityEnabled
    "precipitationProbabilityCheckBox" -> viewModel.precipitationProbabilityEnabled
    "windCheckBox" -> viewModel.windEnabled
    "cloudsCheckBox" -> viewModel.cloudsEnabled
    "tempFeelsLikeCheckBox" -> viewModel.tempFeelsLikeEnabled
    "dewPointCheckBox" -> viewModel.dewPointEnabled
    "visibilityCheckBox" -> viewModel.visibilityEnabled
    "precipitationIntensityCheckBox" -> viewModel.precipitationIntensityEnabled
    else -> viewModel.uvIndexEnabled
  }

  /**
   * Uses the same keys as readCheckBoxValue, and the two lists must match. A null or unknown name
   * writes uvIndexEnabled.
   */
  private fun writeCheckBoxValue(resId: String?, newValue: Boolean) {
    when (resId) {
      "tempCheckBox" -> viewModel.tempEnabled = newValue
      "pressureCheckBox" -> viewModel.pressureEnabled = newValue
      "windGustCheckBox" -> viewModel.windGustEnabled = newValue
      "humidityCheckBox" -> viewModel.humidityEnabled = newValue
      "precipitationProbabilityCheckBox" -> viewModel.precipitationProbabilityEnabled = newValue
      "windCheckBox" -> viewModel.windEnabled = newValue
      "cloudsCheckBox" -> viewModel.cloudsEnabled = newValue
      "tempFeelsLikeCheckBox" -> viewModel.tempFeelsLikeEnabled = newValue
      "dewPointCheckBox" -> viewModel.dewPointEnabled = newValue
      "visibilityCheckBox" -> viewModel.visibilityEnabled = newValue
      "precipitationIntensityCheckBox" -> viewModel.precipitationIntensityEnabled = newValue
      else -> viewModel.uvIndexEnabled = newValue
    }
  }

  /**
   * The emitted Boolean is ignored, because setupViews reads viewModel.isDarkSkyWeather itself. It
   * acts on whichever view holder was bound last.
   */
  private val darkSkyObserver = Observer<Boolean> { setupViews() }

  /**
   * Uses parentFragment as the lifecycle owner. The same observer is added once; later binds
   * leave it in place.
   */
  private fun observeChanges() =
      viewModel.darkSkyLiveData.observe(parentFragment, darkSkyObserver)
}

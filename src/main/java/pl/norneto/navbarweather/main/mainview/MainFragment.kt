/*
 * Runs the app's main screen. It builds an expandable settings list, asks for fine location
 * permission, shows the last known location name, and uses one button to start or stop the navbar
 * foreground service. The button's tint follows the view model's service status. Starting goes
 * through a location lookup first: the click registers a one-shot observer on
 * locationUpdatedLiveData, then asks the view model for location updates, and only a true result
 * starts the service. The lateinit viewModel is assigned in onActivityCreated, which runs before
 * onStart, onPause and onStop use it.
 */
package pl.norneto.navbarweather.main.mainview

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.ExpandableGroup
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.android.synthetic.main.fragment_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.viewmodel.factory.ViewModelFactory
import pl.norneto.navbarweather.R
import pl.norneto.navbarweather.main.mainview.datatypes.DataTypesSettingsItem
import pl.norneto.navbarweather.main.mainview.datatypes.ExpandableHeaderItem
import pl.norneto.navbarweather.main.mainview.datatypes.OtherSettingsItem
import pl.norneto.navbarweather.main.mainview.datatypes.WeatherSourceItem
import pl.norneto.navbarweather.navbar.service.NavbarForegroundService

class MainFragment : Fragment() {
    /**
     * Filled by AndroidSupportInjection in onAttach, before onActivityCreated reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MainFragmentViewModel>
    private lateinit var viewModel: MainFragmentViewModel
    /**
     * Lazy because requireContext throws until the fragment is attached. The same Intent is used
     * to start and to stop the service.
     */
    private val serviceIntent: Intent by lazy {
        Intent(requireContext(), NavbarForegroundService::class.java)
    }
    private val settingsAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    private fun requestLocationPermission() {
        // The dialog appears only while the permission is not granted. cancelable(false) forces a
        // choice between the two buttons.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            MaterialDialog(requireContext())
                .title(res = R.string.no_location_permission_dialog_title)
                .icon(R.drawable.icon_location)
                .message(R.string.no_location_permission_dialog_message)
                .positiveButton(res = R.string.no_location_permission_dialog_positive_button) {
                    // Request code 1 identifies this permission request.
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        1
                    )
                }
                // Without the location permission the app cannot work, so it quits
                .negativeButton(res = R.string.no_location_permission_dialog_negative_button) { exitProcess(0) }
                .cancelable(false)
                .show()
        }
    }

    private fun openStoreListing() {
        // The market scheme opens the store app directly. If no activity handles it, the catch
        // block opens the web page instead.
        val uri = Uri.parse("market://details?id=${requireContext().packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // The store opens in a separate task without entering history, so it does not stay in this
        // app's back stack.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            requireActivity().startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            requireActivity().startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${requireContext().packageName}")
                )
            )
        }
    }

    private fun setupSettingsList() {
        settingsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = settingsAdapter
        }
    }

    private fun setupSettings() {
        // Clearing first keeps repeated calls from adding the three sections twice.
        settingsAdapter.clear()
        val dataTypesHeader =
            ExpandableHeaderItem(R.string.settings_data_type)
        // The second argument is the initial expanded state: data types start collapsed, while the
        // other two sections start expanded.
        val dataTypesSection = ExpandableGroup(dataTypesHeader, false)
        // Each settings item receives this fragment and the shared view model.
        dataTypesSection.add(DataTypesSettingsItem(this, viewModel))
        settingsAdapter.add(dataTypesSection)

        val weatherSourceHeader =
            ExpandableHeaderItem(R.string.data_sources_settings)
        val weatherSourceSection = ExpandableGroup(weatherSourceHeader, true)
        weatherSourceSection.add(WeatherSourceItem(this, viewModel))
        settingsAdapter.add(weatherSourceSection)

        val othersHeader =
            ExpandableHeaderItem(R.string.other_settings)
        val othersSection = ExpandableGroup(othersHeader, true)
        othersSection.add(OtherSettingsItem(this, viewModel))
        settingsAdapter.add(othersSection)

        setupSettingsList()
    }

    private fun showLocationName(name: String) {
        locationName.text = name
        // The refresh button only appears once a location name has been shown.
        locationRefreshButton.visibility = View.VISIBLE
    }

    private fun restoreLocationName() {
        val lastLocationName = viewModel.locationName
        // A null or empty stored name leaves the layout's default text and keeps the refresh
        // button hidden.
        if (!lastLocationName.isNullOrEmpty()) {
            showLocationName(lastLocationName)
        }
    }

    private fun setStartButtonTint(status: Boolean) {
        val wrappedDrawable = DrawableCompat.wrap(
            startButton.background
        )
        // False tints the button red (service stopped) and true tints it green (service running).
        if (status == false) {
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.RED
            )
        } else if (status == true) {
            DrawableCompat.setTint(
                wrappedDrawable,
                Color.GREEN
            )
        }
        // The wrapped drawable is set back as the background so the tint shows.
        startButton.setBackground(wrappedDrawable)
    }

    private fun observeLocation() {
        viewModel.startLocationUpdates()
        // One-shot observer: on the first name it removes every locationNameLiveData observer
        // owned by the view lifecycle, so each call shows only the first name delivered.
        viewModel.locationNameLiveData.observe(viewLifecycleOwner, Observer { locName ->
            viewModel.locationNameLiveData.removeObservers(viewLifecycleOwner)
            showLocationName(locName)
        })
    }

    private fun showRateAppDialogIfPossible() {
        if (viewModel.shouldShowRatingPrompt()) {
            // Scoped to the view lifecycle, so the 5000 ms delay and the dialog are cancelled if
            // the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch(context = Dispatchers.Main) {
                delay(5000)
                MaterialDialog(requireContext())
                    .icon(res = R.drawable.ic_star_active)
                    .title(R.string.rate_title)
                    .message(R.string.rate_description)
                    .positiveButton(res = R.string.rate_ok_button) {
                        // Positive and negative buttons both mark the prompt as shown. The neutral
                        // button calls requestRatingPrompt instead.
                        viewModel.markRatingShown()
                        openStoreListing()
                    }
                    .neutralButton(res = R.string.rate_later_button) {
                        viewModel.requestRatingPrompt()
                    }
                    .negativeButton(res = R.string.rate_no_thanks_button) {
                        viewModel.markRatingShown()
                    }
                    .show()
            }
        }
    }

    private fun setupClickListeners() {
        startButton.setOnClickListener {
            // A null status matches neither branch, so the click does nothing until the service
            // status has a value.
            when (viewModel.serviceStatus.value) {
                false -> {
                    // Registered before observeLocation starts updates so the first result is
                    // caught. The observer removes itself after one value, and a false value
                    // leaves the service stopped.
                    viewModel.locationUpdatedLiveData.observe(
                        viewLifecycleOwner,
                        Observer { isLocationUpdated ->
                            viewModel.locationUpdatedLiveData.removeObservers(
                                viewLifecycleOwner
                            )
                            if (isLocationUpdated) {
                                startNavbarService()
                            }
                        })
                    observeLocation()
                }
                true -> {
                    stopNavbarService()
                }
            }
        }
        locationRefreshButton
            .setOnClickListener {
                observeLocation()
                // The toast appears immediately, before the refreshed name arrives through
                // observeLocation.
                Toast.makeText(
                    requireContext(),
                    getString(R.string.toast_location_refreshed),
                    Toast.LENGTH_LONG
                ).show()
            }
    }

    private fun observeServiceState() {
        // Owned by the fragment rather than the view lifecycle. removeServiceObserver in onStop
        // keeps the registrations made in each onStart from piling up.
        viewModel.serviceStatus.observe(this, Observer { isServiceRunning ->
            setStartButtonTint(isServiceRunning)
        })
    }

    private fun startNavbarService() {
        ContextCompat.startForegroundService(requireContext(), serviceIntent)
    }

    private fun removeServiceObserver() {
        viewModel.serviceStatus.removeObservers(this)
    }

    /**
     * Returns what stopService reports: true if a running service was stopped.
     */
    fun stopNavbarService(): Boolean {
        return requireActivity().stopService(serviceIntent)
    }

    override fun onStart() {
        observeServiceState()
        super.onStart()
    }

    override fun onStop() {
        removeServiceObserver()
        // Billing is disconnected every time the fragment leaves the started state.
        viewModel.disconnectBilling()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Every pause counts one more launch in the view model.
        viewModel.incrementLaunchCount()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come first, because each call below reads viewModel.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainFragmentViewModel::class.java)
        setupSettings()
        setupClickListeners()
        requestLocationPermission()
        restoreLocationName()
        showRateAppDialogIfPossible()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set early.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false)
    }
}

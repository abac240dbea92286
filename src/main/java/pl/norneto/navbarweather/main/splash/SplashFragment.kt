package pl.norneto.navbarweather.main.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.viewmodel.factory.ViewModelFactory
import com.afollestad.materialdialogs.MaterialDialog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norneto.navbarweather.R
import java.util.Calendar

internal class SplashFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SplashViewModel>

    /**
     * Injection runs before super.onAttach, so viewModelFactory is set before onCreate reads it;
     * reading the lateinit field earlier would throw UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this, viewModelFactory)
            .get(SplashViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    /**
     * Every start repeats the whole chain, so returning from the overlay settings screen runs the
     * permission check again.
     */
    override fun onStart() {
        super.onStart()
        showVersionAndRights()
        checkOverlayPermission()
    }

    private fun checkInternetConnection() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Only cellular or Wi-Fi transports count, so a device on Ethernet alone reports no
        // connection. With no active network, networkCapabilities is null and the result falls
        // back to false.
        val hasInternetConnection = networkCapabilities?.run {
            this.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } ?: false
        if (hasInternetConnection) {
            redirectToContentFragment()
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Overlay permission gates everything else; connectivity is only checked once the permission
     * is granted.
     */
    private fun checkOverlayPermission() {
        if (!Settings.canDrawOverlays(requireContext())) {
            showOverlayPermissionDialog()
        } else {
            checkInternetConnection()
        }
    }

    private fun showNoInternetDialog() {
        MaterialDialog(requireContext()).apply {
            title(R.string.no_internet_dialog_title)
            icon(R.drawable.icon_internet)
            message(R.string.no_internet_dialog_message)
            // Retry reruns the connectivity check, which shows a fresh dialog if the device is
            // still offline.
            positiveButton(R.string.no_internet_dialog_positive_button,
                click = { checkInternetConnection() })
            negativeButton(R.string.no_internet_dialog_negative_button,
                click = ExitAppAction)
            // The dialog cannot be dismissed by back press or outside taps, so the user must
            // either retry or exit.
            cancelable(false)
            show()
        }
    }

    private fun showOverlayPermissionDialog() {
        MaterialDialog(requireContext()).apply {
            title(R.string.overlay_permission_dialog_title)
            icon(R.drawable.icon_chart)
            message(R.string.overlay_permission_dialog_message)
            // The package: URI makes the settings screen open directly on this app's overlay
            // permission entry.
            positiveButton(R.string.overlay_permission_dialog_positive_button, click = {
                val context = requireActivity()
                val uri = Uri.parse("package:${context.packageName}")
                val overlayPermissionIntent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    uri
                )
                // Opens the system screen for granting the overlay permission
                startActivityForResult(overlayPermissionIntent, 1234)
            })
            negativeButton(R.string.overlay_permission_dialog_negative_button,
                click = ExitAppCancelAction)
            // Like the connectivity dialog, this one cannot be dismissed, so the flow never stalls
            // without a choice.
            cancelable(false)
            show()
        }
    }

    private fun showVersionAndRights() {
        // requireView is safe here because onStart runs after onCreateView has returned the
        // inflated layout.
        val versionTextView = requireView().findViewById<TextView>(R.id.versionTextView)
        versionTextView.text = getString(R.string.version, "2.1.0")
        val rightsTextView = requireView().findViewById<TextView>(R.id.rightsTextView)
        // The year comes from the device clock at each start and fills the placeholder in the
        // rights string.
        rightsTextView.text = getString(R.string.rights, Calendar.getInstance().get(Calendar.YEAR))
    }

    private fun redirectToContentFragment() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // The 1500 ms delay keeps the splash visible. Because the coroutine runs in
                // lifecycleScope, it is cancelled if the fragment is destroyed during the wait.
                delay(1500)
                // Navigate only while the splash screen is still the current destination
                val navController = findNavController()
                // If two starts each launched a redirect, the second would find mainFragment
                // current and skip the navigation instead of failing on an action unavailable
                // there.
                if (navController.currentDestination?.id == R.id.splashFragment) {
                    navController.navigate(R.id.action_splashFragment_to_mainFragment)
                }
            }
        }
    }
}

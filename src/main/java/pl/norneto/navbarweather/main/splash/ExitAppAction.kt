/*
 * Closes the app by ending the process with exit status 0 when the dialog button is clicked.
 */
package pl.norneto.navbarweather.main.splash

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.system.exitProcess

internal object ExitAppAction : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        exitProcess(0)
    }
}

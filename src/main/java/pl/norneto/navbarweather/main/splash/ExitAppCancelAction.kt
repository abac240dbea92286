/*
 * Dialog click handler that ends the process with exit status 0, ignoring the dialog.
 */
package pl.norneto.navbarweather.main.splash

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.system.exitProcess

internal object ExitAppCancelAction : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        exitProcess(0)
    }
}

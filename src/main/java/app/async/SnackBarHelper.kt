/*
 * Keeps at most one snackbar on screen through a shared companion reference. Each show call
 * dismisses the current bar before building and showing a new one, and a dismiss callback clears
 * the reference.
 */
package app.async

import com.drabenia.android.brarinor.R
import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackBarHelper {
    companion object {
        private var snackBar: Snackbar? = null

        private val clearOnDismiss = object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // The identity check keeps a late dismissal of an older bar from clearing the
                // reference to a newer one.
                if (snackBar === transientBottomBar) snackBar = null
            }
        }

        fun showSnackBarNetwork(view: View) {
            showSnackBar(view, R.string.error_msg_network_request)
        }

        fun showSnackBarRequestFail(view: View) {
            showSnackBar(view, R.string.error_msg_request_fail)
        }

        @JvmOverloads
        fun showSnackBar(view: View, msg: Int, duration: Int = -1) {
            dismissSnackBar()
            snackBar = Snackbar.make(view, msg, duration).addCallback(clearOnDismiss)
            snackBar?.show()
        }

        @JvmOverloads
        fun showSnackBar(view: View, message: String, duration: Int = -1) {
            dismissSnackBar()
            snackBar = Snackbar.make(view, message, duration).addCallback(clearOnDismiss)
            snackBar?.show()
        }

        fun dismissSnackBar() {
            snackBar?.dismiss()
            // Cleared at once rather than left to the callback, so the next show call starts from
            // null.
            snackBar = null
        }
    }
}

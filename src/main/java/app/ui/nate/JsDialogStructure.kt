/*
 * Holds a displayed AlertDialog together with the JsResult it belongs to.
 */
package app.ui.nate

import android.webkit.JsResult
import androidx.appcompat.app.AlertDialog

data class JsDialogStructure(
    val dialog: AlertDialog,
    val result: JsResult,
)

package app.ui.nate

import android.webkit.JsResult
import dialog.AlertDialogCompat

/**
 * Keeps a dialog together with the JsResult it answers.
 */
data class JsDialogStructure(
    val dialog: AlertDialogCompat,
    val result: JsResult,
)

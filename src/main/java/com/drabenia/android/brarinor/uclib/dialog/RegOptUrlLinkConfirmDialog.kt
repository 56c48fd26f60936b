/*
 * Shows a URL disclaimer in the constraint layout, with OK enabled from the start and no checkbox
 * listener. OK goes through DispatchingClickListener with both the dialog and the binding and code
 * 2. Cancel gives ViewClickHandler the dialog with code 8, while the label gives it the binding
 * with code 9.
 */
package com.drabenia.android.brarinor.uclib.dialog

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.ConstraintDialogBinding
import app.bridge.BrariNorUtil
import app.buddy.ViewClickHandler
import com.drabenia.android.brarinor.R
import app.compat.DispatchingClickListener

class RegOptUrlLinkConfirmDialog(val ctx: Context) : BaseCustomDialog(ctx) {
    companion object {
        const val initialState = 0
    }

    init {
        ConstraintDialogBinding.inflate(LayoutInflater.from(context)).
        apply {
            setContentView(root)
            dialogMessage.text = BrariNorUtil.getNonBreakSpaceString(context.getString(R.string.link_msg_disclaimer_url))
            dialogButtonOk.setOnClickListener(DispatchingClickListener(this@RegOptUrlLinkConfirmDialog, this, 2))
            dialogButtonCancel.setOnClickListener(ViewClickHandler(this@RegOptUrlLinkConfirmDialog, 8))
            dialogCheckText.setOnClickListener(ViewClickHandler(this, 9))
        }
    }

}

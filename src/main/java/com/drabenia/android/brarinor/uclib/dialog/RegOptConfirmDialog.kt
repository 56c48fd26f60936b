/*
 * Builds a registration confirmation dialog from the scroll layout. OK, cancel and the "more" view
 * go to RegOptConfirmClickListener with codes 0, 1 and 2. The checkbox and its label get listeners
 * built from the binding rather than the dialog. gotoPrivacyAgree opens an agreement page with the
 * constructor context.
 */
package com.drabenia.android.brarinor.uclib.dialog

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.DialogScrollBinding
import app.buddy.ViewClickHandler
import app.dialog2.CheckedChangeListener
import app.dialog2.RegOptConfirmClickListener
import app.file.share.BrariNorUCNavi

class RegOptConfirmDialog(val ctx: Context) : BaseCustomDialog(ctx) {
    companion object {
        const val initialState = 0
    }

    init {
        DialogScrollBinding.inflate(LayoutInflater.from(context)).apply {
            setContentView(root)
            // OK starts disabled, and nothing in this class enables it again.
            dialogButtonOk.isEnabled = false
            dialogButtonOk.setOnClickListener(RegOptConfirmClickListener(this@RegOptConfirmDialog, 0))
            dialogButtonCancel.setOnClickListener(RegOptConfirmClickListener(this@RegOptConfirmDialog, 1))
            dialogCheck.setOnCheckedChangeListener(CheckedChangeListener(this, initialState))
            dialogCheckText.setOnClickListener(ViewClickHandler(this, 6))
            dialogMore.setOnClickListener(RegOptConfirmClickListener(this@RegOptConfirmDialog, 2))
        }
    }

    fun gotoPrivacyAgree() {
        BrariNorUCNavi.gotoPrAgree05Page(ctx)
    }

}

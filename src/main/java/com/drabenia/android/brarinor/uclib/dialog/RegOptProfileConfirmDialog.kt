/*
 * Builds a profile confirmation dialog from the plain dialog layout. Its message string is passed
 * through getNonBreakSpaceString before display. OK, cancel and the "more" view go to
 * RegOptProfileClickListener with codes 0, 1 and 2, and OK starts disabled. The checkbox and label
 * listeners receive the binding.
 */
package com.drabenia.android.brarinor.uclib.dialog

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.DialogBinding
import app.bridge.BrariNorUtil
import app.buddy.ViewClickHandler
import com.drabenia.android.brarinor.R
import app.dialog2.CheckedChangeListener
import app.dialog2.RegOptProfileClickListener
import app.file.share.BrariNorUCNavi

class RegOptProfileConfirmDialog(val ctx: Context) : BaseCustomDialog(ctx) {
    companion object {
        const val initialState = 0
    }

    init {
        DialogBinding.inflate(LayoutInflater.from(context)).apply {
            setContentView(root)
            dialogMessage.text = BrariNorUtil.getNonBreakSpaceString(context.getString(R.string.dialog_brarinor_profile_message))
            dialogButtonOk.isEnabled = false
            dialogButtonOk.setOnClickListener(RegOptProfileClickListener(this@RegOptProfileConfirmDialog, 0))
            dialogButtonCancel.setOnClickListener(RegOptProfileClickListener(this@RegOptProfileConfirmDialog, 1))
            // initialState+1 gives code 1 here, while RegOptConfirmDialog passes code 0 to the
            // same listener type.
            dialogCheck.setOnCheckedChangeListener(CheckedChangeListener(this, initialState+1))
            dialogCheckText.setOnClickListener(ViewClickHandler(this, 7))
            dialogMore.setOnClickListener(RegOptProfileClickListener(this@RegOptProfileConfirmDialog, 2))
        }
    }

    fun gotoPrivacyAgree() {
        // Uses the constructor context, which can differ from the dialog's own context because
        // Dialog wraps its context with the theme.
        BrariNorUCNavi.gotoPrAgree06Page(ctx)
    }
}

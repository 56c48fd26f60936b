package com.drabenia.android.brarinor.uc3.giftbox;

import android.content.DialogInterface;

import app.util3.AndroidUtil;

/**
 * Dialog button handler. It hides the keyboard of the focused view before finishing the activity.
 */
class GiftWebViewActivity$1
  implements DialogInterface.OnClickListener
{
  final GiftWebViewActivity activity;

  GiftWebViewActivity$1(GiftWebViewActivity paramGiftWebViewActivity)
  {
    activity = paramGiftWebViewActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AndroidUtil.hideKeyboard(this.activity.mContext, this.activity.getCurrentFocus());
    this.activity.finish();
  }
}

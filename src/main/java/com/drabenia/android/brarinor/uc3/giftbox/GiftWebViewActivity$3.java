package com.drabenia.android.brarinor.uc3.giftbox;

/**
 * Undoes both fields, resetting the name to an empty string and the flag to false.
 */
class GiftWebViewActivity$3
  implements Runnable
{
  final GiftWebViewActivity activity;

  GiftWebViewActivity$3(GiftWebViewActivity paramGiftWebViewActivity)
  {
    activity = paramGiftWebViewActivity;
  }

  @Override
  public void run()
  {
    this.activity.isNotHistoryBack = false;
    this.activity.historyBackFuncName = "";
  }
}

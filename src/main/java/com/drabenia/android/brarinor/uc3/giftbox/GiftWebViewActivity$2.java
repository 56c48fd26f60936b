package com.drabenia.android.brarinor.uc3.giftbox;

/**
 * Sets the flag and the function name together, so the two always match.
 */
class GiftWebViewActivity$2
  implements Runnable
{
  final GiftWebViewActivity activity;
  final String funcName;

  GiftWebViewActivity$2(GiftWebViewActivity paramGiftWebViewActivity, String paramString)
  {
    activity = paramGiftWebViewActivity;
    funcName = paramString;
  }

  @Override
  public void run()
  {
    this.activity.isNotHistoryBack = true;
    this.activity.historyBackFuncName = funcName;
  }
}

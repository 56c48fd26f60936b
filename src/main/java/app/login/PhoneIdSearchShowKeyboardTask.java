/*
 * Runnable that shows the soft keyboard for the password search screen's phone-number field, using
 * the activity's own activity reference as the context.
 */
package app.login;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;

public final class PhoneIdSearchShowKeyboardTask implements Runnable {
   public final PhoneIdSearchPwdActivity activity;

   public PhoneIdSearchShowKeyboardTask(PhoneIdSearchPwdActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      int flag = PhoneIdSearchPwdActivity.DEFAULT_MODE;
      AndroidUtil.showKeyboard(activity.activity, activity.mPhoneNumberEdit);
   }
}

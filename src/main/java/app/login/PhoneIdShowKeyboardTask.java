/*
 * Runnable that opens the soft keyboard on the phone-number field of the phone-id login activity,
 * passing its selfActivity as the context.
 */
package app.login;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class PhoneIdShowKeyboardTask implements Runnable {

   public final PhoneIdLoginActivity activity;

   public PhoneIdShowKeyboardTask(PhoneIdLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      AndroidUtil.showKeyboard(activity.selfActivity, activity.phoneNumEdit);
   }
}

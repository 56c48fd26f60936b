/*
 * Result receiver bound to the nickname edit box's handler; it keeps the activity and passes
 * results straight to the base class.
 */
package com.drabenia.android.brarinor.uc3.setting;

import android.os.Bundle;
import android.os.ResultReceiver;

class SoftInputResultReceiver extends ResultReceiver {
    final MyProfileChangeNickActivity activity;

    public SoftInputResultReceiver(MyProfileChangeNickActivity a) {
        // nickEdit must already be assigned when this is constructed, since its handler is read
        // here.
        super(a.nickEdit.getHandler());
        activity = a;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
    }
}

/*
 * Click handler for the create screen whose int type picks one of three actions. Type 0 validates
 * the input and checks the network, then broadcasts a local tree-create request; the answer
 * returns through EllaVioCreateResultReceiver. Type 1 and any other type hide the keyboard and
 * request a one-time token tagged G257 or G256. OneTimeTokenEllaVioReceiver turns that reply into
 * a page navigation.
 */
package app.ellavio;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;

import app.message.MsgRequestSender;
import app.util3.AndroidUtil;

public final class EllaVioCreateClickListener implements View.OnClickListener {

    public final int type;

    public final EllaVioCreateActivity activity;

    public EllaVioCreateClickListener(EllaVioCreateActivity ellaVioCreateActivity, int i) {
        this.type = i;
        this.activity = ellaVioCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        EllaVioCreateActivity ellaVioCreateActivity = this.activity;
        switch (this.type) {
            case 0:
                int i = EllaVioCreateActivity.DEFAULT_CODE;
                // If isInputValid fails, the click does nothing further. A lost connection shows
                // the network toast and stops before any trimming or broadcast.
                if (ellaVioCreateActivity.isInputValid()) {
                    if (!AndroidUtil.isNetworkConnected(ellaVioCreateActivity.activity)) {
                        ellaVioCreateActivity.showToastNetworkFail();
                        return;
                    }
                    // Both values are trimmed before the length checks, so surrounding spaces
                    // neither count toward the limits nor reach the request.
                    String strTrim = ellaVioCreateActivity.nameEdit.getText().toString().trim();
                    String strTrim2 = ellaVioCreateActivity.memoEdit.getText().toString().trim();
                    // Name takes 2-20 characters; an optional description takes 2-50.
                    if ((strTrim.length() < 2 || strTrim.length() > 20) ? false : true) {
                        // Example: a blank description trims to length 0 and is accepted. One
                        // character or 51 characters fails and shows the description-size toast.
                        if (strTrim2.length() <= 0 || (strTrim2.length() >= 2 && strTrim2.length() <= 50)) {
                            AndroidUtil.hideKeyboard(ellaVioCreateActivity.activity, ellaVioCreateActivity.nameEdit);
                            ellaVioCreateActivity.showProgressDialog();
                            // The progress dialog is shown first. The request then goes out as a
                            // LocalBroadcast inside the app, carrying the trimmed strings as
                            // TREE_NAME and TREE_DESC.
                            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_CREATE");
                            intent.putExtra("TREE_NAME", strTrim);
                            intent.putExtra("TREE_DESC", strTrim2);
                            LocalBroadcastManager.getInstance(ellaVioCreateActivity.activity).sendBroadcast(intent);
                            return;
                        }
                        ellaVioCreateActivity.showToast(ellaVioCreateActivity.activity.getString(R.string.tree_team_room_description_size_error));
                        return;
                    }
                    // Reached for a trimmed name shorter than 2 or longer than 20 characters, e.g.
                    // "a"; the description is not checked in that case.
                    ellaVioCreateActivity.showToast(ellaVioCreateActivity.activity.getString(R.string.tree_team_room_name_size_error));
                    return;
                }
                return;
            case 1:
                int i2 = EllaVioCreateActivity.DEFAULT_CODE;
                AndroidUtil.hideKeyboard(ellaVioCreateActivity.activity, ellaVioCreateActivity.nameEdit);
                // The token reply is routed by OneTimeTokenEllaVioReceiver, which sends G257 to
                // the service page.
                MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(ellaVioCreateActivity.activity, "G257", "", "");
                return;
            default:
                int i3 = EllaVioCreateActivity.DEFAULT_CODE;
                AndroidUtil.hideKeyboard(ellaVioCreateActivity.activity, ellaVioCreateActivity.nameEdit);
                // OneTimeTokenEllaVioReceiver sends the G256 reply to the agree page.
                MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(ellaVioCreateActivity.activity, "G256", "", "");
                return;
        }
    }
}

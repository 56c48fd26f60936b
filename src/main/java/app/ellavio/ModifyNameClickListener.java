package app.ellavio;

import Uxpp.UC.R;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyNameActivity;

/**
 * The modify button of the rename screen: a trimmed name of 2 to 20 characters is sent as
 * TREE_MODIFY_NAME, anything else gets the invalid-message toast. The answer comes back to the
 * screen's ModifyNameReceiver.
 */
public final class ModifyNameClickListener implements View.OnClickListener {
    public final EllaVioModifyNameActivity activity;

    public ModifyNameClickListener(EllaVioModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isNetworkConnected()) {
            activity.showToastNetworkFail();
            return;
        }
        String name = activity.nameEdit.getText().toString().trim();
        if (name.length() < 2 || name.length() > 20) {
            activity.showToast(activity.getString(R.string.invalid_message));
            return;
        }
        activity.showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
        intent.putExtra("ACTION_COMMAND", "TREE_MODIFY_NAME");
        intent.putExtra("TREE_ID", activity.treeId);
        intent.putExtra("TREE_NAME", name);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}

package app.ellavio;

import Uxpp.UC.R;

import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyNameActivity;

import app.util3.AndroidUtil;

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
        String name = activity.nameEdit.getText().toString().trim();
        // the name is checked only with a network: without one the request shows the network toasts
        if (AndroidUtil.isNetworkConnected(activity) && (name.length() < 2 || name.length() > 20)) {
            activity.showToast(activity.getString(R.string.invalid_message));
            return;
        }
        CloseClickListener.request(activity, "TREE_MODIFY_NAME", activity.treeId, name);
    }
}

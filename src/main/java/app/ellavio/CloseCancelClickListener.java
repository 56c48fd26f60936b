package app.ellavio;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseCancelActivity;

/**
 * The cancel button of the close-cancel screen: asks the server to take back the tree's close.
 * The answer comes back to the screen's CloseCancelResultReceiver.
 */
public final class CloseCancelClickListener implements View.OnClickListener {
    public final EllaVioCloseCancelActivity activity;

    public CloseCancelClickListener(EllaVioCloseCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isNetworkConnected()) {
            activity.showToastNetworkFail();
            return;
        }
        activity.showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
        intent.putExtra("ACTION_COMMAND", "TREE_CANCEL_CLOSE");
        intent.putExtra("TREE_ID", activity.treeId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}

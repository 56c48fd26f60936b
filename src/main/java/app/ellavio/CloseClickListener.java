package app.ellavio;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseActivity;

/**
 * The close button of the team room close screen: asks the server to close the tree. The answer
 * comes back to the screen's CloseResultReceiver.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final EllaVioCloseActivity activity;

    public CloseClickListener(EllaVioCloseActivity activity) {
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
        intent.putExtra("ACTION_COMMAND", "TREE_CLOSE");
        intent.putExtra("TREE_ID", activity.treeId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}

package app.ellavio;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.main.BaseActivity;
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
        request(activity, "TREE_CLOSE", activity.treeId, null);
    }

    /**
     * The request of the close, close-cancel and rename buttons: without a network only the
     * network toast shows; else the progress dialog shows and the command goes out on
     * REQUEST_TREE_MYTREE for the tree, with TREE_NAME when a name is given.
     */
    static void request(BaseActivity activity, String command, String treeId, String name) {
        if (!activity.isNetworkConnected()) {
            activity.showToastNetworkFail();
            return;
        }
        activity.showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
        intent.putExtra("ACTION_COMMAND", command);
        intent.putExtra("TREE_ID", treeId);
        if (name != null) {
            intent.putExtra("TREE_NAME", name);
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}

package app.ellavio;

import android.view.View;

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
        CloseClickListener.request(activity, "TREE_CANCEL_CLOSE", activity.treeId, null);
    }
}

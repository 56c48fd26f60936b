/*
 * Runs one delayed action that applies the integer what to a target chosen by type. Type 0 posts
 * what as a message to the file viewer's UI handler, and type 1 reports a font retrieval failure
 * with what as the reason. Type 2 shows the tree fragment's invite button when what is 1, and any
 * other type sets a side sheet's state.
 */
package app.fileviewer;

import android.os.Message;
import android.view.View;

import app.log.AppLogger;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;
import androidx.core.content.res.ResourcesCompat;

public final class DelayedTask implements Runnable {
    public final int type;
    public final Object target;
    public final int what;

    /**
     * The constructor takes what first and type second, in a different order from the fields.
     */
    public DelayedTask(int what, int type, Object target) {
        this.type = type;
        this.target = target;
        this.what = what;
    }

    @Override
    public final void run() {
        int what = this.what;
        Object target = this.target;
        switch (this.type) {
            case 0: {
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                FileListViewerActivity activity = (FileListViewerActivity) target;
                activity.getClass();

                try {
                    Message message = new Message();
                    message.what = what;
                    activity.uiHandler.sendMessage(message);
                } catch (Exception e) {
                    // Send failures are always logged here, with no check of LogConfig.LOG_ENABLE.
                    AppLogger.logException(e);
                }
                break;
            } case 1: {
                ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(what);
                break;
            } case 2: {
                TreeListFragment fragment = (TreeListFragment) target;
                // Only the value 1 passes true; every other value passes false.
                fragment.treeSpinnerTitle.setShowInviteBtn(what == 1);
                break;
            }
            default: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                // Settles the sheet to the state given in what.
                behavior.setState(what);

            }
        }
    }
}

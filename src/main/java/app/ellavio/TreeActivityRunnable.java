package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.TreeActivity;

import app.util3.AndroidUtil;

/**
 * Shows or hides the soft keyboard for a TreeActivity. Type 0 shows it; any other value hides it.
 */
public final class TreeActivityRunnable implements Runnable {
    public final int taskType;
    public final TreeActivity activity;

    public TreeActivityRunnable(TreeActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TreeActivity activity = this.activity;
        switch (taskType) {
            case 0: {
                TreeActivity.showKeyboard(activity);
                return;
            }

            default: {
                int i = TreeActivity.ZERO;
                // Hiding goes through the window's decor view, so it works whichever view holds
                // focus.
                AndroidUtil.hideKeyboard(activity, activity.getWindow().getDecorView());
                return;
            }
        }
    }
}

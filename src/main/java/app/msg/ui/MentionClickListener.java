/*
 * On click, runs the activity's back handling, puts the cursor back where the input selection
 * ended, and removes the mention layout.
 */
package app.msg.ui;

import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MentionClickListener implements View.OnClickListener {
    public final MsgListActivity activity;

    public MentionClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Captured before onBackPressed, so the position can still be applied to seq after the
        // back handling has run.
        int index = this.activity.mInputEditText.getSelectionEnd();
        this.activity.onBackPressed();
        this.activity.seq.setSelection(index);
        this.activity.removeMentionLayout();
    }
}

package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListCloseClickListener2 implements DialogInterface.OnClickListener {
    public final MsgListActivity activity;

    public MsgListCloseClickListener2(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Any button closes the activity; which is not read.
        this.activity.closeActivity();
    }
}

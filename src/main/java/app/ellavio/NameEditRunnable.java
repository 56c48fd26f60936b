package app.ellavio;

import android.widget.EditText;

import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyNameActivity;

import app.util3.AndroidUtil;

/**
 * Run shortly after the rename screen opens: puts the cursor after the name and shows the keyboard.
 */
public final class NameEditRunnable implements Runnable {
    public final EllaVioModifyNameActivity activity;
    public final EditText edit;

    public NameEditRunnable(EllaVioModifyNameActivity activity, EditText edit) {
        this.activity = activity;
        this.edit = edit;
    }

    @Override
    public void run() {
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
        AndroidUtil.showKeyboard(activity, edit);
    }
}

package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyNameActivity;

/**
 * The clear button beside the tree name field empties it.
 */
public final class NameClearClickListener implements View.OnClickListener {
    public final EllaVioModifyNameActivity activity;

    public NameClearClickListener(EllaVioModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nameEdit.setText("");
    }
}

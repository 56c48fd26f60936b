/*
 * Handles the reply to a tree rename request: it first closes the activity's progress dialog, then
 * shows one toast chosen by the status code.
 */
package app.ellavio;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

public final class EllaVioModifyNameListener implements ModifyTreeNameListener {
    public final EllaVioMainActivity activity;

    public EllaVioModifyNameListener(EllaVioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseModifyTreeName(int statusCode) {
        EllaVioMainActivity activity = this.activity;
        activity.closeProgressDialog();
        // 100 gives the success text, 202 the failure text and 301 the deprecated text; any other
        // code, including unexpected ones, falls through to the generic data-receive failure text.
        if (statusCode == 100) {
            activity.showToast(activity.getString(R.string.tree_modify_name_success));
        } else if (statusCode == 202) {
            activity.showToast(activity.getString(R.string.tree_modify_name_fail));
        } else if (statusCode != 301) {
            activity.showToast(activity.getString(R.string.tree_data_receive_fail));
        } else {
            activity.showToast(activity.getString(R.string.tree_modify_name_deprecated));
        }
    }
}

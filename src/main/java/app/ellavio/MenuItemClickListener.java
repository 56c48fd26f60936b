/*
 * Popup menu item listener that forwards the chosen item, together with a stored activity and
 * payload, to one of three static menu handlers picked by a type code. The activity is kept as a
 * PasswordLockActivity and the payload as Object, so the constructor accepts any pair and the
 * casts happen only when an item is clicked.
 */
package app.ellavio;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.tree.sort.TreeGroupNode;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeActivity;

import java.util.ArrayList;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Selects the handler and is fixed at construction.
     */
    public final int type;
    public final PasswordLockActivity activity;
    /**
     * Payload whose class must fit the type; it is passed unchanged to the handler.
     */
    public final Object data;

    public MenuItemClickListener(PasswordLockActivity activity, Object data, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Type 0 needs EllaVioMainActivity with EllaVioInfo, type 1 TreeActivity with
        // TreeGroupNode, and any other value BuddyListActivity with an ArrayList; a mismatch
        // throws ClassCastException. Every branch returns true, consuming the click.
        switch (this.type) {
            case 0:
                EllaVioMainActivity.Companion.onEllaVioMenuItemClick(
                    (EllaVioMainActivity) this.activity,
                    (EllaVioInfo) this.data,
                    item);
                return true;
            case 1:
                TreeActivity.onDeptMenuItemClick(
                    (TreeActivity) this.activity,
                    (TreeGroupNode) this.data,
                    item);
                return true;
            default:
                BuddyListActivity.onBuddyMenuItemClick(
                    (BuddyListActivity) this.activity,
                    (ArrayList) this.data,
                    item);
                return true;
        }
    }
}

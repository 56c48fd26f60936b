/*
 * Lets a tree view report item selection, the item count and invite-button taps to its host.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

public interface EllaVioListener {
    void onTreeItemSelected(EllaVioInfo ellaVioInfo);
    void onTreeItemCount(int i);
    void onClickInviteBtn(EllaVioInfo ellaVioInfo);
}

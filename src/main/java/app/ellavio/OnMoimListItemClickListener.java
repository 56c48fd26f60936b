/*
 * Callback for choosing a MoimInfo entry from a moim list, with its position.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

public interface OnMoimListItemClickListener {
    void onMoimListItemClick(MoimInfo moimInfo, int i);
}

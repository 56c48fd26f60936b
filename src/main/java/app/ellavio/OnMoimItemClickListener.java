/*
 * Callbacks for taps on a moim row and on its more icon.
 */
package app.ellavio;

import android.view.View;

// 트리 관련
public interface OnMoimItemClickListener {
    void onItemClick(View view, String treeId, String moimId, int position);
    void onMoreClick(View view, int position);
}

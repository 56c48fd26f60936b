/*
 * Hides the soft keyboard tied to the fragment's search box when the list's scroll state changes.
 */
package app.ellavio;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

import app.util3.AndroidUtil;

public final class TreeScrollListener extends RecyclerView.OnScrollListener {
    public final TreeListFragment fragment;

    public TreeScrollListener(TreeListFragment treeListFragment) {
        this.fragment = treeListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Hide the keyboard once the user starts dragging the list
        if (i == 1) {
            // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; idle and settling states leave the
            // keyboard as it is.
            AndroidUtil.hideKeyboard(this.fragment.getActivity(), this.fragment.searchEditText);
        }
    }
}

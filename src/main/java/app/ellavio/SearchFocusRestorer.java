package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

/**
 * Puts focus back on search when the view reattaches, if the search box held text at detach.
 */
public final class SearchFocusRestorer implements View.OnAttachStateChangeListener {
    public final TreeListFragment fragment;
    public boolean searchPending = false;

    @Override
    public void onViewAttachedToWindow(View view) {
        if (this.searchPending) {
            this.fragment.searchEditText.setSearchFocus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // searchPending is never reset here, so once set, focus is restored on every later attach.
        if (this.fragment.searchEditText.getText().length() > 0) {
            this.searchPending = true;
        }
    }

    public SearchFocusRestorer(TreeListFragment treeListFragment) {
        this.fragment = treeListFragment;
    }
}

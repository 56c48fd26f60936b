/*
 * Gives focus back to the fragment's search box when the watched view is reattached, but only if
 * the box held text at the last detach.
 */
package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

public final class SearchFocusRestorer implements View.OnAttachStateChangeListener {
    public final TreeListFragment fragment;
    /**
     * Starts false, so an attach before any detach never sets focus.
     */
    public boolean searchPending = false;

    @Override
    public void onViewAttachedToWindow(View view) {
        if (this.searchPending) {
            this.fragment.searchEditText.setSearchFocus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // searchPending follows the search box state at each detach.
        this.searchPending = this.fragment.searchEditText.getText().length() > 0;
    }

    public SearchFocusRestorer(TreeListFragment treeListFragment) {
        this.fragment = treeListFragment;
    }
}

/*
 * Filters TreeListFragment's tree list as the search text changes and shows or hides its progress
 * view. Only onTextChanged acts; the other two callbacks are empty.
 */
package app.ellavio;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

public final class TreeSearchTextWatcher implements TextWatcher {
    public final TreeListFragment fragment;

    public TreeSearchTextWatcher(TreeListFragment treeListFragment) {
        this.fragment = treeListFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        boolean showProgress;
        // Empty or null text clears the filter with null rather than an empty string, and always
        // hides the progress view.
        if (charSequence == null || charSequence.length() <= 0) {
            this.fragment.treeAdapter.setFilterText(null);
            this.fragment.treeAdapter.notifyFilterChanged(false);
            showProgress = false;
        } else {
            // Trimming happens only when the text starts with a space: " ab " becomes "ab", "ab "
            // is kept as is, and text made only of spaces becomes an empty filter rather than
            // null.
            if (charSequence.charAt(0) != ' ') {
                this.fragment.treeAdapter.setFilterText(charSequence.toString());
            } else {
                this.fragment.treeAdapter.setFilterText(charSequence.toString().trim());
            }
            // The progress view is shown only when notifyFilterChanged(true) returns 0.
            showProgress = this.fragment.treeAdapter.notifyFilterChanged(true) == 0;
        }
        this.fragment.progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}

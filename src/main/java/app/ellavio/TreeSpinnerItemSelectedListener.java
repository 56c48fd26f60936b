/*
 * Passes a spinner's selected position to TreeSpinnerTitle.setChangedTreeItem; clearing the
 * selection does nothing, and the row id argument is not used.
 */
package app.ellavio;

import android.view.View;
import android.widget.AdapterView;

import com.drabenia.android.brarinor.uc3.tree.TreeSpinnerTitle;

public final class TreeSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TreeSpinnerTitle spinnerTitle;

    public TreeSpinnerItemSelectedListener(TreeSpinnerTitle treeSpinnerTitle) {
        this.spinnerTitle = treeSpinnerTitle;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.spinnerTitle.setChangedTreeItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

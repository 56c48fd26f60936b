/*
 * Routes a tree row's image clicks to the static handlers of CheckTreeAdapter. A check click casts
 * its view to CheckBox, so any other view type throws ClassCastException.
 */
package app.ellavio;

import android.view.View;
import android.widget.CheckBox;

public final class TreeImageClickBinder implements TreeImageClickListener {
    public final CheckTreeAdapter adapter;

    public TreeImageClickBinder(CheckTreeAdapter checkTreeAdapter) {
        this.adapter = checkTreeAdapter;
    }

    @Override
    public void onClickImageCheck(View view) {
        CheckTreeAdapter.handleCheckClick(this.adapter, (CheckBox) view);
    }

    @Override
    public void onClickImageDeptMenu(View view) {
        CheckTreeAdapter.handleDeptMenuClick(this.adapter, view);
    }
}

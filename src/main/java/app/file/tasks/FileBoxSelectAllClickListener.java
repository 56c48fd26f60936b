/*
 * Toggles the whole file box's check state in one tap: the adapter of the current view mode
 * decides the direction, then the list and grid adapters both take it, so switching mode
 * afterwards shows the same checks.
 */
package app.file.tasks;

import android.view.View;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * Checks every entry shown, or unchecks them all when all are checked already.
 */
public final class FileBoxSelectAllClickListener implements View.OnClickListener {
   public final NewFileBoxActivity activity;

   public FileBoxSelectAllClickListener(NewFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      FileBoxGridListAdapter adapter = activity.gridMode ? activity.gridAdapter : activity.listAdapter;
      if (adapter == null) {
         return;
      }
      boolean selectAll = !adapter.areAllItemsSelected();
      activity.listAdapter.selectAll(selectAll);
      activity.gridAdapter.selectAll(selectAll);
      // Refreshes the selected count only after both adapters have changed, so the number shown
      // matches them.
      activity.updateSelectedCount();
   }
}

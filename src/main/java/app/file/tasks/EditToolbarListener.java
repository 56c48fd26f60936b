/*
 * One click listener type serves several toolbar buttons, and actionType picks the action. Value 0
 * returns the selected items through the activity, 1 closes the activity, and any other value
 * scrolls the list back to the top.
 */
package app.file.tasks;

import android.view.View;

import app.async.FlingStopper;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxEditActivity;

public final class EditToolbarListener implements View.OnClickListener {

   public final int actionType;
   public final NewFileBoxEditActivity activity;

   public EditToolbarListener(NewFileBoxEditActivity activity, int actionType) {
      this.actionType = actionType;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      NewFileBoxEditActivity activity = this.activity;

      switch (actionType) {
         case 0: {
            NewFileBoxEditActivity.returnSelectedItems(activity);
            break;
         }

         case 1: {
            int defaultZero = NewFileBoxEditActivity.DEFAULT_ZERO;
            activity.finish();
            break;
         }

         default: {
            // This branch does nothing when the list is absent or empty. Any actionType other than
            // 0 or 1 lands here.
            if (activity.listView != null && activity.listView.getCount() > 0) {
               FlingStopper.stop(activity.listView);
               activity.listView.setSelection(0);
            }
         }
      }
   }
}

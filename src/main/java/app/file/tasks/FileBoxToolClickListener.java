package app.file.tasks;

import android.view.View;

import app.download.FileBoxDataManager;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * The delete button of the file box's edit mode: asks before deleting the checked entries.
 */
public final class FileBoxToolClickListener implements View.OnClickListener {
   public final NewFileBoxActivity activity;

   public FileBoxToolClickListener(NewFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (FileBoxDataManager.getInstance(activity.mContext).getSelectedCount() <= 0) {
         activity.showToast(2131953556);
         return;
      }
      NewFileBoxActivity.showDeleteConfirmDialog(activity);
   }
}

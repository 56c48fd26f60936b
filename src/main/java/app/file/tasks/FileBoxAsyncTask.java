package app.file.tasks;

import app.async.AsyncTask2;
import app.download.FileBoxDataManager;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

/**
 * Deletes one file box entry off the main thread (its cached copies, the file itself when asked,
 * its row), then lets the screen go on with the next checked entry.
 */
public final class FileBoxAsyncTask extends AsyncTask2<Object, Void, Boolean> {
   public final NewFileBoxActivity activity;
   public final boolean deleteSdcard;
   public final ViewerData viewerData;
   public final int type;

   public FileBoxAsyncTask(NewFileBoxActivity activity, boolean deleteSdcard, ViewerData viewerData, int type) {
      this.activity = activity;
      this.deleteSdcard = deleteSdcard;
      this.viewerData = viewerData;
      this.type = type;
   }

   @Override
   public Boolean doInBackground(Object... params) {
      return FileBoxDataManager.getInstance(activity.mContext).deleteFile(activity.mContext, deleteSdcard, viewerData, activity.pickerLauncher);
   }

   @Override
   public void onPostExecute(Boolean deleted) {
      // The entry is gone from the database, so the shown list is read again.
      FileBoxDataManager.getInstance(activity.mContext).cleanFileBoxData(false);
      activity.loadFileBoxData();
      activity.deleteNextSelected();
   }
}

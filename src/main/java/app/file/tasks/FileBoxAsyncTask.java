package app.file.tasks;

import android.app.Activity;

import com.drabenia.android.brarinor.R;

import app.async.CoroutineAsyncTask;
import app.download.FileBoxDataManager;
import app.fileviewer.FileViewerAdapter;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

/**
 * Deletes one file box entry off the main thread (its cached copies, the file itself when asked,
 * its row). Type 0 serves the file box (NewFileBoxActivity), which reads its list again and goes
 * on with the next checked entry; type 1 the file viewer (FileListViewerActivity), which closes
 * on the deleted file.
 */
public final class FileBoxAsyncTask extends CoroutineAsyncTask<Object, Void, Boolean> {
   public final Activity activity;
   public final boolean deleteSdcard;
   public final ViewerData viewerData;
   public final int type;

   public FileBoxAsyncTask(Activity activity, boolean deleteSdcard, ViewerData viewerData, int type) {
      this.activity = activity;
      this.deleteSdcard = deleteSdcard;
      this.viewerData = viewerData;
      this.type = type;
   }

   @Override
   public Boolean doInBackground(Object... params) {
      if (type == 0) {
         NewFileBoxActivity fileBox = (NewFileBoxActivity) activity;
         return FileBoxDataManager.getInstance(activity).deleteFile(activity, deleteSdcard, viewerData, fileBox.pickerLauncher);
      }
      return FileBoxDataManager.getInstance(activity).deleteFile(activity, deleteSdcard, viewerData, ((FileListViewerActivity) activity).fileShareLauncher);
   }

   @Override
   public void onPostExecute(Boolean deleted) {
      if (type == 0) {
         NewFileBoxActivity fileBox = (NewFileBoxActivity) activity;
         // The entry is gone from the database, so the shown list is read again.
         FileBoxDataManager.getInstance(activity).cleanFileBoxData(false);
         fileBox.loadFileBoxData();
         fileBox.deleteNextSelected();
         return;
      }
      FileListViewerActivity viewer = (FileListViewerActivity) activity;
      viewer.closeProgressDialog();
      if (deleted != null && deleted) {
         viewer.showToast(R.string.file_deleted);
         viewer.setResult(Activity.RESULT_OK);
         viewer.finish();
      } else {
         viewer.showToast(R.string.filebox_delete_error);
      }
   }
}

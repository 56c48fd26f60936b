package app.file.tasks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * Back from a screen the file box opened (the file viewer, a delete request): the viewer may have
 * deleted or saved files, so the file box is reloaded.
 */
public final class FileBoxResultListener implements ActivityResultCallback<ActivityResult> {
   public final NewFileBoxActivity activity;
   public final int type;

   public FileBoxResultListener(NewFileBoxActivity activity, int type) {
      this.activity = activity;
      this.type = type;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      NewFileBoxActivity.reloadFileBox(activity);
   }
}

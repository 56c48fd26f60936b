package app.file.tasks;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * Reloads the file box a moment after its state was restored.
 */
public final class FileBoxDelayedLoader implements Runnable {
   public final NewFileBoxActivity activity;

   public FileBoxDelayedLoader(NewFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      NewFileBoxActivity.reloadFileBox(activity);
   }
}

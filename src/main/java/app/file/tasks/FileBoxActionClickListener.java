package app.file.tasks;

import android.view.View;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * The send button of the file box opened from a chat: hands the picked entries back.
 */
public final class FileBoxActionClickListener implements View.OnClickListener {
   public final NewFileBoxActivity activity;

   public FileBoxActionClickListener(NewFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      NewFileBoxActivity.sendSelectedItems(activity);
   }
}

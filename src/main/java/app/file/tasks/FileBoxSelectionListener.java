/*
 * Reacts to file box checkbox events by showing a toast for the item-limit and downloading cases,
 * and by updating the selected count.
 */
package app.file.tasks;

import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxEditActivity;

public final class FileBoxSelectionListener implements FileBoxCheckListener {

   public final NewFileBoxEditActivity activity;

   public FileBoxSelectionListener(NewFileBoxEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAlertMaxItem() {
      activity.showToast(2131953588);
   }

   @Override
   public void onClickDownloadingFile() {
      activity.showToast(2131953587);
   }

   @Override
   public void onClickFileCheckBox(int itemsChecked) {
      NewFileBoxEditActivity activity = this.activity;
      TextView selected = activity.selectedCountText;
      // The count is stored on the activity before the label is set. The label formats the count
      // into a string template, so 3 checked items put 3 in its placeholder.
      activity.selectedCount = itemsChecked;

      String selectedTemplate = activity.getString(2131954693);
      String selectedText = String.format(selectedTemplate, Integer.valueOf(itemsChecked));
      selected.setText(selectedText);
   }
}

package app.file.tasks;

import android.view.View;

import app.download.FileBoxDataManager;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

/**
 * A tap on a file box row: in edit mode it checks or unchecks the entry, otherwise it opens it.
 */
public final class FileBoxItemClickListener implements View.OnClickListener {
   public final FileBoxGridListAdapter adapter;
   public final FileBoxData data;
   public final FileBoxItemHolder holder;

   public FileBoxItemClickListener(FileBoxGridListAdapter adapter, FileBoxData data, FileBoxItemHolder holder) {
      this.adapter = adapter;
      this.data = data;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      FileBoxItemListener listener = adapter.onFileBoxEventListener;
      if (!adapter.editMode) {
         if (listener != null) {
            listener.onFileBoxItemClick(holder.position, holder.rootView);
         }
         return;
      }
      boolean checked = !data.isChecked();
      data.setChecked(checked);
      FileBoxDataManager.getInstance(adapter.context).setSelectionOnFileBoxData(data.id, checked);
      // The check box's own listener then reports the new count.
      holder.mCheckBox.setChecked(checked);
   }
}

package app.file.tasks;

import android.view.View;

/**
 * What the file box screen hears from its list: an entry opened, the selection changed, or the
 * selection limit reached.
 */
public interface FileBoxItemListener {
   void onAlertMaxItem();

   void onItemSelectionChanged(int count);

   void onFileBoxItemClick(int position, View itemView);
}

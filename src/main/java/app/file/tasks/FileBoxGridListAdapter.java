/*
 * Adapts file box items into either grid cells or list rows, and tracks edit mode together with
 * the check state stored on each FileBoxData. getView inflates one of two layouts depending on
 * gridView, keeps a FileBoxItemHolder in the view's tag for reuse, and hands binding to that
 * holder. Counting, select-all and leaving edit mode act only on items that are FileBoxData.
 */
package app.file.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.buddy.ViewClickHandler;
import app.download.FileData;
import app.log.AppLogger;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import java.util.ArrayList;

/**
 * Adapter that binds file box items into the grid or list item layout.
 */
public class FileBoxGridListAdapter extends FileBoxBaseAdapter {

   public static final int defaultPosition = 0;

   /**
    * Set once at construction. It picks the layout in getView and the binding branch in the
    * holder.
    */
   public final boolean gridView;
   public final boolean thumbnailMode;

   public boolean editMode = false;
   public FileBoxItemListener onFileBoxEventListener = null;

   public FileBoxGridListAdapter(Context context, boolean gridView, boolean thumbnailMode) {
      super(context);
      this.gridView = gridView;
      this.thumbnailMode = thumbnailMode;
   }

   public boolean isEditMode() {
      return editMode;
   }

   public void setEditMode(boolean editMode) {
      this.editMode = editMode;
      // Leaving edit mode clears every check and redraws. Entering edit mode keeps the existing
      // checks.
      if(!this.editMode && items != null) {
         for(FileData item : (ArrayList<? extends FileData>) items) {
            if (item instanceof FileBoxData) {
               ((FileBoxData)item).setChecked(false);
            }
         }
         notifyDataSetChanged();
      }
   }

   public void setOnFileBoxEventListener(FileBoxItemListener listener) {
      onFileBoxEventListener = listener;
   }

   public int getSelectedItemCount() {
      if (items == null) return 0;
      int count = 0;
      // Items that are not FileBoxData are never counted as selected.
      for(FileData msgData : (ArrayList<? extends FileData>) items) {
         if (msgData instanceof FileBoxData) {
            if(((FileBoxData)msgData).isChecked()) {
               count++;
            }
         }
      }

      return count;
   }

   public boolean areAllItemsSelected() {
      // A null or empty list counts as not all selected. Otherwise the result is true only when
      // the checked count equals the list size, for example 4 checked out of 4.
      if (items == null || items.isEmpty()) return false;

      int checkedItemCount = getSelectedItemCount();

      return checkedItemCount == items.size();
   }

   public void selectAll(boolean isCheckAll) {
      if (items == null) return;
      FileBoxData fileBoxData;
      // Every item is updated before a single notifyDataSetChanged at the end, and a debug line is
      // logged for each item.
      for(FileData fileData : (ArrayList<? extends FileData>) items) {
         if (fileData instanceof FileBoxData) {
            fileBoxData = (FileBoxData)fileData;
            fileBoxData.setChecked(isCheckAll);
            AppLogger.logDebug("NewFileBoxAdapter", "isGridView = ", gridView, " setCheck = ", isCheckAll);
         }
      }
      notifyDataSetChanged();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      FileBoxItemHolder holder = null;
      View view;

      // A recycled view without a tag is treated like a missing one and is inflated fresh, so the
      // later cast always finds a holder.
      if (convertView == null || convertView.getTag() == null) {

         if(gridView) {
            view = LayoutInflater.from(context).inflate(2131493033, parent, false);
         } else {
            view = LayoutInflater.from(context).inflate(2131493032, parent, false);
         }

         view.setOnClickListener(new ViewClickHandler(this, 10));

         holder = new FileBoxItemHolder(this, context, view);

         view.setTag(holder);
      } else {

         view = convertView;
         holder = (FileBoxItemHolder) convertView.getTag();

      }

      // When items is null the view is returned without binding, so a recycled view keeps its
      // previous content.
      if (items != null) {
         FileBoxData fileBoxData = items.get(position);
         holder.setFileData(position, fileBoxData);
      }

      return view;
   }
}

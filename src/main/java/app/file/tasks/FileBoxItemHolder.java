/*
 * Binds one FileBoxData into the views of a file box row or grid cell. setFileData passes the item
 * and its id to the inherited bindData. bindItem fills in buddy names, name, size, expiry, icons,
 * the checkbox and click handlers, requests a thumbnail when one applies, and then reconciles
 * download state against the expiry time. The content flag chooses the expiry text colour and
 * whether the download check runs.
 */
package app.file.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.download.FileBoxDataManager;
import app.download.FileData;
import app.dialog2.CheckedChangeListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgRoomManager;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import androidx.core.content.ContextCompat;

public final class FileBoxItemHolder extends FileBoxViewHolder {
   public final FileBoxGridListAdapter adapter;

   public FileBoxItemHolder(FileBoxGridListAdapter adapter, Context context, View itemView) {
      super(context, itemView);
      this.adapter = adapter;
   }

   public void setFileData(int position, FileBoxData data) {
      this.bindData(position, data, data.id);
   }

   @Override
   public final void bindItem(FileBoxViewHolder holder, FileData item, String position, boolean content) {
      FileBoxItemHolder itemHolder = (FileBoxItemHolder) holder;
      FileBoxData fileBoxData = (FileBoxData) item;
      int defaultPosition = FileBoxGridListAdapter.defaultPosition;
      FileBoxGridListAdapter adapter = this.adapter;
      Context context = adapter.context;

      try {
         String buddyIds;
         // Buddy ids are filled in lazily from the room info when empty, and are written back to
         // the item so later binds skip the lookup. A missing room leaves them null, and any
         // exception is logged while binding goes on.
         if (TextUtils.isEmpty(fileBoxData.buddyIDs)) {
            MsgRoomData result = MsgRoomManager.getInstance(context).getRoomInfo(fileBoxData.roomId);
            if (result == null) {
               buddyIds = null;
            } else {
               buddyIds = result.getRoomJoinerIds(context);
            }

            fileBoxData.buddyIDs = buddyIds;
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      String mimeType = MimeTypes.getMimeType(fileBoxData);
      TextView fileName = itemHolder.mNameView;
      String buddyIDs = fileBoxData.buddyIDs;
      adapter.bindBuddyNames(context, fileName, itemHolder.mDetailView, buddyIDs);
      // The grid layout shows the name in mDateView, the expiry in mExpireView and the size in
      // mBuddyView. The list layout hands name and expiry to the adapter.
      if (adapter.gridView) {
         String displayName;
         String fileSize;
         // Items of content type 84 use the bundle name and size. An unparsable size becomes 0
         // through the default value, so the formatter receives 0 bytes.
         if (fileBoxData.contentType == 84) {
            displayName = fileBoxData.bundleFileName;
            fileSize = StringUtil.byteTranslater(NumberUtils.toLong(String.valueOf(fileBoxData.bundleFileSize), 0L));
         } else {
            displayName = fileBoxData.fileName;
            fileSize = StringUtil.byteTranslater(NumberUtils.toLong(fileBoxData.fileSize, 0L));
         }

         String formattedExpiredAt = FileBoxFormatter.formatExpiry(context, fileBoxData, content);
         itemHolder.mDateView.setText(displayName);
         TextView expireView = itemHolder.mExpireView;
         expireView.setText(formattedExpiredAt);
         if (content) {
            expireView.setTextColor(ContextCompat.getColor(context, 2131099868));
         } else {
            expireView.setTextColor(ContextCompat.getColor(context, 2131100713));
         }

         itemHolder.mBuddyView.setText(fileSize);
      } else {
         adapter.bindFileName(itemHolder.mDateView, itemHolder.mExpireView, fileBoxData, content);
      }

      // The same type 84 test swaps the extension indicator for the bundle icon.
      if (fileBoxData.contentType == 84) {
         itemHolder.mFileExtensionIndicator.setVisibility(View.GONE);
         itemHolder.imgBundleImageIcon.setVisibility(View.VISIBLE);
      } else {
         FileIconResolver.setFileExtensionView(itemHolder.mFileExtensionIndicator, mimeType);
         itemHolder.imgBundleImageIcon.setVisibility(View.GONE);
      }

      // This is called with false before any thumbnail request, so a recycled view does not show
      // the previous item's thumbnail state.
      FileBoxBaseAdapter.updateThumbnailVisibility(false, itemHolder);
      if (adapter.editMode) {
         itemHolder.mCheckBox.setVisibility(View.VISIBLE);
      } else {
         itemHolder.mCheckBox.setVisibility(View.GONE);
      }

      itemHolder.mCheckBox.setChecked(fileBoxData.isChecked());
      // New listeners are created on every bind and replace those left from the item the recycled
      // view showed before.
      itemHolder.mCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(adapter, 2));
      itemHolder.rootView.setOnClickListener(new FileBoxItemClickListener(adapter, fileBoxData, itemHolder));
      String thumbnailUrl = FileUtils.getThumbnailUrl(fileBoxData.roomId, fileBoxData);
      // A thumbnail is requested only for image MIME types or when the item has video thumbnail
      // data for its room.
      if (MimeTypes.isImageMimeType(mimeType) || fileBoxData.hasVideoThumbData(fileBoxData.roomId)) {
         ImageView mThumbNail = itemHolder.mThumbNail;
         adapter.thumbnailLoader.requestThumbFileView(itemHolder, mThumbNail, position, content, thumbnailUrl);
      }

      int id = fileBoxData.id;
      // The download check runs only when content is false.
      if (!content) {
         try {
            // expiredTime is read as epoch seconds, because it is compared with the current time
            // divided by 1000. A missing or unparsable value becomes -1, and that cancels the
            // download.
            long expiredAt = NumberUtils.toLong(fileBoxData.expiredTime, -1L);
            long now = System.currentTimeMillis() / 1000L;
            if (expiredAt > 0L) {
               // For example, an expiry of 2000 with now at 1500 keeps the download and refreshes
               // its progress. With now at 2500 the download info is removed first, and progress
               // is refreshed only if the download is still running.
               if (now < expiredAt) {
                  if (FileBoxDataManager.getInstance(context).isFileDownloading(id)) {
                     FileBoxDataManager.getInstance(context).setFileDownloadProgress(id);
                  }
               } else {
                  FileBoxDataManager.getInstance(context).removeFileDownloadInfo(id);
                  if (FileBoxDataManager.getInstance(context).isFileDownloading(id)) {
                     FileBoxDataManager.getInstance(context).setFileDownloadProgress(id);
                  }
               }
            } else {
               FileBoxDataManager.getInstance(context).cancelFileDownload(id);
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }
      }
   }
}

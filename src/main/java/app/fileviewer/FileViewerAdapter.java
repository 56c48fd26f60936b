/*
 * Drives a pager of file viewer pages, one page per ViewerData entry in fileList. Each page gets a
 * holder whose views are tagged with the page position; the holder stays in viewHolders until the
 * pager destroys that page. Creating a page shows its download state and starts loading a
 * thumbnail, the original image or the plain file info. When a new position becomes primary, the
 * original image download or the video thumbnail load starts. Listener objects built at field
 * initialization route loader and transfer callbacks back to this adapter, and the constructor
 * registers the download listener with the shared FileTransManager.
 */
package app.fileviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.buddy.ViewClickHandler;
import app.download.FileData;
import app.download.FileSizeLoadTask;
import app.download.FileViewCallback;
import app.download.FileViewerPresenter;
import app.download.ThumbnailLoader;
import app.download.ViewerBitmapView;
import app.fileviewer2.FileTransManager;
import app.fileviewer2.FileTransViewListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.chat.file.MessageViewBinder;
import app.fileviewer2.LocalLoader;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileViewerAdapter extends PagerAdapter {
   /**
    * These five values equal the state codes setDownloadState switches on: 1 shows progress and
    * share, 2 shows progress and cancel, 3 shows only cancel, 4 hides all three, and 5 behaves
    * like 1.
    */
   public static final int FILE_TRANSLATE_CANCEL = 2;
   public static final int FILE_TRANSLATE_CANCEL_IMAGE = 3;
   public static final int FILE_TRANSLATE_COMPLETE = 4;
   public static final int FILE_TRANSLATE_DECODING = 5;
   public static final int FILE_TRANSLATE_WORK = 1;
   public MultiDownloadListener multiFileDownloadListener = null;
   /**
    * Stays -1 until initMultiDownloadProgress or setUserSelectedPostion sets it; onSaveClick in
    * multi-download mode indexes fileList with it, so -1 there throws and is caught.
    */
   public int userSelectedPosition = -1;
   /**
    * Keyed by page position. Entries exist only for pages the pager has instantiated and not yet
    * destroyed, so lookups for other positions return null and most callers then return early.
    */
   public final HashMap<Integer, ImageViewerViewHolder> viewHolders = new HashMap<>();
   public final Context context;
   public final ViewerDataProvider fileBoxUtil;
   /**
    * Null until setFileList is called; while it is null, getCount reports zero pages.
    */
   public ArrayList<ViewerData> fileList = null;
   public final FileViewerPresenter fileManager;
   public PagingListener mViewerListener = null;
   /**
    * Field initializers run before the constructor body, so these listeners already exist when the
    * constructor passes them to ThumbnailLoader and FileViewerPresenter.
    */
   public final ViewClickHandler clickListener = new ViewClickHandler(this, 11);
   /**
    * When true, cancelling or saving from a page acts on the whole multi-file set rather than on
    * that single page.
    */
   public boolean isLastModeMultiFileDownload = false;
   public final ImageTouchListener longClickListener = new ImageTouchListener(this);
   /**
    * Starts at -1 so that the first setPrimaryItem call, whatever its position, counts as a change
    * of page.
    */
   public int currentPosition = -1;
   public final String userId;
   public final BitmapLoadCallback imageLoadListener = new BitmapLoadCallback(this);
   public final AnimatedImageCallback infoViewBinder = new AnimatedImageCallback(this);
   public final LocalImageCallback iconStateListener = new LocalImageCallback(this);
   public final ThumbnailLoader thumbnailLoader;
   public FileTransViewListener orgFileDownloadListener = new FileDownloadCallback(this);

   public FileViewerAdapter(Context context, int viewerType, String userId, byte[] keyData, ViewerDataProvider fileBoxUtil, MultiDownloadListener completeListener) {
      this.context = context;
      this.userId = userId;
      this.fileBoxUtil = fileBoxUtil;
      this.thumbnailLoader = new ThumbnailLoader(context, this.imageLoadListener);
      // The presenter receives the same callback objects the adapter holds, so its image, icon and
      // download results come back through those objects.
      this.fileManager = new FileViewerPresenter(context, viewerType, keyData, this.infoViewBinder, this.iconStateListener, this.orgFileDownloadListener);
      // Registers the adapter's download listener with the FileTransManager singleton, so its
      // transfer events reach this adapter.
      FileTransManager.getInstance().setOnFileDownlaodListener(this.orgFileDownloadListener);
      this.setOnMultiFileDownloadCompleteListener(completeListener);
   }

   /**
    * Picks exactly one outcome, in order. Animated MIME data always goes to the animated loader,
    * even when a bitmap was decoded. Otherwise a decoded bitmap is shown and added to the
    * presenter's original-image cache. Otherwise an existing thumbnail is kept. Otherwise the
    * failure view is shown. Example: a still image with a null bitmap and hasThumbnail true keeps
    * its thumbnail with zoom reset, and the video info overlay appears only if the loader holds
    * video thumb data for it.
    */
   public static void applyImageLoadResult(FileViewerAdapter adapter, int position, ImageViewerViewHolder holder, Bitmap bitmap, ViewerData data, boolean hasThumbnail) {
      boolean isAnimated = MimeTypes.isAnimatedImageMimeType(data);
      FileViewerPresenter presenter = adapter.fileManager;
      if(isAnimated) {
         String fileCachePath = data.fileCachePath;
         if(presenter != null) {
            presenter.loadOriginalAnimatedImage(holder, data, position, fileCachePath);
         }
      } else if(bitmap != null) {
         FileViewCallback viewCallback = adapter.infoViewBinder;
         if(viewCallback != null) {
            viewCallback.setOriginalBitmapImageView3(holder, data, bitmap);
         }

         if(presenter != null) {
            presenter.addOriginalImageCache(data, bitmap);
         }
      } else if(hasThumbnail) {
         holder.mImageView.setRegistrationInfo(true);
         holder.mImageView.resetImageZoomScroll();
         adapter.updateVideoThumbInfo(adapter.context, true, holder, data);
      } else {
         ViewerBitmapView bitmapView = adapter.imageLoadListener;
         if(bitmapView != null) {
            bitmapView.setBitmapImageFailView(holder, data, true);
         }
      }

   }

   /**
    * Image data returns immediately. Video pages show the loaded thumbnail if the image view
    * already holds a bitmap, and fall back to the file icon otherwise. All other files always get
    * the file icon with the info overlay hidden.
    */
   public static void showThumbnailOrFileIcon(FileViewerAdapter adapter, ImageViewerViewHolder holder, ViewerData data) {
      if(data.isImageData()) {
         return;
      }

      if(data.isVideoData()) {
         boolean hasThumbBitmap;
         try {
            // A null drawable raises NullPointerException and a drawable that is not a
            // BitmapDrawable raises ClassCastException; the catch treats both as having no
            // thumbnail.
            hasThumbBitmap = ((BitmapDrawable)holder.mImageView.getDrawable()).getBitmap() != null;
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }

            hasThumbBitmap = false;
         }

         if(hasThumbBitmap) {
            adapter.showLoadedItem(holder, data);
            return;
         }

         // Clears the thumbnail flag and the registration info so that later loads and
         // showLoadedItem start from the no-thumbnail state.
         holder.mIsExistThumbBitmap = false;
         holder.mImageView.setRegistrationInfo(false);
         holder.mImageView.setVisibility(View.GONE);
         holder.mViewerAnimatedImageView.setVisibility(View.GONE);
         adapter.updateFileIcon(holder, data);
         adapter.updateVideoThumbInfo(adapter.context, false, holder, data);
      } else {
         holder.mImageView.setVisibility(View.GONE);
         holder.mViewerAnimatedImageView.setVisibility(View.GONE);
         adapter.updateFileIcon(holder, data);
         adapter.updateVideoThumbInfo(adapter.context, false, holder, data);
      }
   }

   // A badge resource of -1 hides the badge view.
   public static void setIconResources(ImageViewerViewHolder holder, int iconResId, int badgeResId) {
      // The main icon is made visible on every call, whatever badge is chosen.
      holder.mFirstIcon.setBackgroundResource(iconResId);
      holder.mFirstIcon.setVisibility(View.VISIBLE);
      if(badgeResId != -1) {
         holder.mMoreButton.setBackgroundResource(badgeResId);
         holder.mMoreButton.setVisibility(View.VISIBLE);
      } else {
         holder.mMoreButton.setVisibility(View.GONE);
      }
   }

   /**
    * The position must be a valid index into a non-null fileList; this get is outside any try, so
    * a bad index propagates to the caller.
    */
   public final void cancelItemDownload(int position) {
      ViewerData data = this.fileList.get(position);
      if(data == null) {
         return;
      }

      if(this.isLastModeMultiFileDownload) {
         this.cancelAllFileDownload();
      } else {
         FileTransManager.getInstance().cancelFileDownload(data);
      }

      // Notifies the pager first, then sets state 2 on the page's holder; when that page has no
      // holder, setDownloadState simply returns.
      this.notifyDataSetChanged();

      try {
         this.setDownloadState(position, 2);
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   /**
    * The clicked view's tag is the page position set in instantiateItem; a null or non-Integer tag
    * throws on the cast or unboxing and is caught below.
    */
   public final void onSaveClick(View view) {
      try {
         Integer tag = (Integer)view.getTag();
         int tagPosition = tag;
         if(this.isLastModeMultiFileDownload) {
            // Paging is disabled while a save-all runs and re-enabled only if executeSaveAll
            // returns false. That covers a missing holder, a missing presenter or an exception, as
            // well as a false result from the presenter itself.
            PagingListener listener = this.mViewerListener;
            if(listener != null) {
               ((ViewerListenerImpl)listener).onPagingEnabled2(false);
            }

            ViewerData data = this.fileList.get(this.userSelectedPosition);
            int bundleIndex = ViewerDataProvider.findBundleIndex(data);
            if(!this.executeSaveAll(this.context, this.userSelectedPosition, bundleIndex, data, false)) {
               PagingListener retryListener = this.mViewerListener;
               if(retryListener != null) {
                  ((ViewerListenerImpl)retryListener).onPagingEnabled2(true);
               }
            }
         } else {
            // Outside multi-download mode this retries the download for the tapped page, using the
            // tag both as list index and as viewHolders key.
            ViewerData data = this.fileList.get(tagPosition);
            ImageViewerViewHolder holder = this.viewHolders.get(tag);
            this.fileManager.onClickRetryDownload(this.context, tagPosition, data, holder);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   /**
    * Codes outside 1 to 5 change nothing, and a position without a holder is ignored.
    */
   public final void setDownloadState(int position, int state) {
      try {
         ImageViewerViewHolder holder = this.viewHolders.get(position);
         if(holder == null) {
            return;
         }

         switch(state) {
         case 1:
            holder.mDownloadProgress.setVisibility(View.VISIBLE);
            holder.mShareButton.setVisibility(View.VISIBLE);
            holder.mCancelButton.setVisibility(View.GONE);
            break;
         case 2:
            holder.mDownloadProgress.setVisibility(View.VISIBLE);
            holder.mShareButton.setVisibility(View.GONE);
            holder.mCancelButton.setVisibility(View.VISIBLE);
            break;
         case 3:
            holder.mDownloadProgress.setVisibility(View.GONE);
            holder.mShareButton.setVisibility(View.GONE);
            holder.mCancelButton.setVisibility(View.VISIBLE);
            break;
         case 4:
            holder.mDownloadProgress.setVisibility(View.GONE);
            holder.mShareButton.setVisibility(View.GONE);
            holder.mCancelButton.setVisibility(View.GONE);
            break;
         case 5:
            holder.mDownloadProgress.setVisibility(View.VISIBLE);
            holder.mShareButton.setVisibility(View.VISIBLE);
            holder.mCancelButton.setVisibility(View.GONE);
            break;
         default:
            break;
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   /**
    * Marks the page as having a thumbnail, enables registration and resets zoom before showing it,
    * then sets the icons and the info overlay from the file's thumb and existence state.
    */
   public final void showLoadedItem(ImageViewerViewHolder holder, FileData fileData) {
      holder.mIsExistThumbBitmap = true;
      holder.mImageView.setRegistrationInfo(true);
      holder.mImageView.resetImageZoomScroll();
      holder.mImageView.setVisibility(View.VISIBLE);
      this.updateVideoIcons(holder, fileData);
      this.updateVideoThumbInfo(this.context, true, holder, fileData);
   }

   public final void updateFileIcon(ImageViewerViewHolder holder, FileData fileData) {
      boolean fileExist = this.fileBoxUtil.isFileExist(fileData);
      int iconResId = FileIconResolver.getFileBoxBigFileIconResId(fileData);
      // The badge depends on whether the file exists locally. A missing file that
      // ViewerDataProvider also reports as unavailable gets -1 instead, so setIconResources hides
      // the badge entirely.
      int badgeResId = fileExist ? 2131231712 : 2131231719;
      if(!fileExist) {
         if(!ViewerDataProvider.isAvailable(fileData)) {
            badgeResId = -1;
         }
      }

      setIconResources(holder, iconResId, badgeResId);
   }

   /**
    * For video with thumb data, the file's state decides what shows. A local file hides both the
    * icon and the badge. An unavailable file hides the icon (keeping its space) and the badge.
    * Otherwise the icon is kept invisible and the badge shows the same resource updateFileIcon
    * uses for a missing file. Video without thumb data falls back to updateFileIcon. Non-video
    * files hide both views.
    */
   public final void updateVideoIcons(ImageViewerViewHolder holder, FileData fileData) {
      if(fileData.isVideoData()) {
         if(this.thumbnailLoader.hasVideoThumbData(this.userId, fileData)) {
            if(this.fileBoxUtil.isFileExist(fileData)) {
               holder.mFirstIcon.setVisibility(View.GONE);
               holder.mMoreButton.setVisibility(View.GONE);
            } else if(!ViewerDataProvider.isAvailable(fileData)) {
               // INVISIBLE lets the icon keep its layout space while hidden.
               holder.mFirstIcon.setVisibility(View.INVISIBLE);
               holder.mMoreButton.setVisibility(View.GONE);
            } else {
               holder.mFirstIcon.setVisibility(View.INVISIBLE);
               holder.mMoreButton.setBackgroundResource(2131231719);
               holder.mMoreButton.setVisibility(View.VISIBLE);
            }
         } else {
            this.updateFileIcon(holder, fileData);
         }
      } else {
         holder.mFirstIcon.setVisibility(View.GONE);
         holder.mMoreButton.setVisibility(View.GONE);
      }

   }

   /**
    * The info overlay shows only when showInfo is true and the loader holds video thumb data for
    * this user and file; in every other case it is cleared, even for a non-video file.
    */
   public final void updateVideoThumbInfo(Context context, boolean showInfo, ImageViewerViewHolder holder, FileData fileData) {
      if(holder == null) {
         return;
      }

      if(showInfo && this.thumbnailLoader.hasVideoThumbData(this.userId, fileData)) {
         holder.mImageView.setColorFilter(MessageViewBinder.getColorFilter(context));
         holder.mSecondIcon.setVisibility(View.VISIBLE);
         holder.mStatusText.setVisibility(View.VISIBLE);
         TextView statusText = holder.mStatusText;
         // This cast requires fileData to be a ViewerData; it is not guarded, so other FileData
         // types throw to the caller.
         ViewerData data = (ViewerData)fileData;
         String existFilePath = FileUtils.getExistFilePath(data);
         if(!FileUtils.isExistSameFile2(this.context, existFilePath, data)) {
            // When isExistSameFile2 rejects the local path, the path is blanked before it reaches
            // FileSizeLoadTask, which still receives the declared file size.
            existFilePath = "";
         }

         // FileSizeLoadTask fills the status text asynchronously, so the text may update after
         // this method returns.
         new FileSizeLoadTask(statusText, existFilePath, data.getFileSize()).execute(new Void[0]);
      } else {
         holder.mImageView.clearColorFilter();
         holder.mSecondIcon.setVisibility(View.GONE);
         holder.mStatusText.setVisibility(View.GONE);
      }

   }

   /**
    * Cancels transfers in both FileTransManager and LocalLoader. It then moves only those live
    * pages whose progress bar is visible to state 2, leaving idle pages as they are.
    */
   public void cancelAllFileDownload() {
      FileTransManager.getInstance().cancelAllFileDownload();
      LocalLoader.getInstance(this.context).cancelDownloadTask();

      try {
         for(Integer position : this.viewHolders.keySet()) {
            ImageViewerViewHolder holder = this.viewHolders.get(position);
            if(holder != null && holder.mDownloadProgress.getVisibility() == View.VISIBLE) {
               this.setDownloadState(position, 2);
            }
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }
   }

   /**
    * Acts only for viewer type 7 and only on the first list entry; an empty list throws
    * IndexOutOfBoundsException, which is caught and logged.
    */
   public void checkAutoPlayVideo(int viewerType) {
      if(viewerType == 7) {
         try {
            if(this.fileList != null) {
               ViewerData data = this.fileList.get(0);
               if(data != null && data.isVideoData()) {
                  this.fileManager.autoPlayVideo(this.context, data);
               }
            }
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }
      }

   }

   /**
    * After this, getCount returns zero, and the index-based methods either return early or throw
    * inside their try blocks.
    */
   public void deleteFileList() {
      this.fileList = null;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      // Dropping the holder keeps position lookups from reaching a view the pager has removed.
      this.viewHolders.remove(Integer.valueOf(position));
      container.removeView((View)object);
   }

   /**
    * Returns the presenter's answer only when the position has a live holder and a presenter
    * exists; a missing holder, a missing presenter or an exception all give false.
    */
   public boolean executeSaveAll(Context context, int position, int bundleIndex, ViewerData data, boolean saveAll) {
      try {
         ImageViewerViewHolder holder = this.viewHolders.get(position);
         if(holder != null) {
            FileViewerPresenter presenter = this.fileManager;
            if(presenter != null) {
               return presenter.checkSaveFileAll(context, position, bundleIndex, data, holder, saveAll);
            }
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      return false;
   }

   /**
    * Requires a live holder at the position as a guard, but passes only the position and data on
    * to the presenter.
    */
   public void executeSave(Context context, int position, ViewerData data) {
      try {
         if(this.viewHolders.get(position) != null) {
            FileViewerPresenter presenter = this.fileManager;
            if(presenter != null) {
               presenter.checkSaveFile(context, position, data);
            }
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }
   }

   @Override
   public int getCount() {
      return this.getFileItemSize();
   }

   public int getDownloadingFileCount() {
      return FileTransManager.getInstance().getDownloadingFileCount();
   }

   public int getFileBoxPosition(String roomId, long msgSeq) {
      int size;
      if(this.fileList != null) {
         size = this.fileList.size();
      } else {
         size = 0;
      }

      // Scans from the end, so this returns the last matching entry, whereas getFilePosition
      // returns the first. Example: matches at indexes 2 and 5 give 5 here and 2 there. A null
      // roomId throws on each entry; each throw is caught and logged, and the result is -1.
      for(int position = size - 1; position >= 0; --position) {
         try {
            ViewerData data = this.fileList.get(position);
            if(roomId.equals(data.roomID) && msgSeq == data.getMsgSeq()) {
               return position;
            }
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }
      }

      return -1;
   }

   /**
    * Returns null both when the list is null and when the position is out of range, the latter
    * after logging the exception.
    */
   public ViewerData getFileItem(int position) {
      try {
         if(this.fileList != null) {
            return this.fileList.get(position);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      return null;
   }

   public int getFileItemSize() {
      int size;
      if(this.fileList != null) {
         size = this.fileList.size();
      } else {
         size = 0;
      }

      return size;
   }

   public ArrayList<ViewerData> getFileList() {
      return this.fileList;
   }

   public int getFilePosition(String roomId, long msgSeq) {
      int size;
      if(this.fileList != null) {
         size = this.fileList.size();
      } else {
         size = 0;
      }

      for(int position = 0; position <= size - 1; ++position) {
         try {
            ViewerData data = this.fileList.get(position);
            if(roomId.equals(data.roomID) && msgSeq == data.getMsgSeq()) {
               return position;
            }
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }
      }

      return -1;
   }

   @Override
   public int getItemPosition(Object object) {
      return super.getItemPosition(object);
   }

   /**
    * Image files start both the thumbnail download and the original image load. Video files load
    * only the thumbnail, and any other file type gets the normal file info view. Nothing happens
    * when the data or the holder for the position is missing.
    */
   public void initItemViewHolder(int position) {
      try {
         ViewerData data = this.fileList.get(position);
         ImageViewerViewHolder holder = this.viewHolders.get(position);
         if(data == null || holder == null) {
            return;
         }

         ThumbnailLoader loader = this.thumbnailLoader;
         if(MimeTypes.isImageMimeType(data)) {
            if(loader != null) {
               loader.downloadThumbnailImage(holder.mImageView, this.userId, holder, data);
            }

            FileViewerPresenter presenter = this.fileManager;
            if(presenter != null) {
               presenter.loadOriginalImage(holder, data);
            }
            return;
         }

         if(MimeTypes.isVideoMimeType(data)) {
            if(loader != null) {
               loader.downloadThumbnailImage(holder.mImageView, this.userId, holder, data);
            }
            return;
         }

         FileViewCallback viewCallback = this.infoViewBinder;
         if(viewCallback != null) {
            viewCallback.setNormalFileInfoView(holder, data);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }
   }

   /**
    * The position is recorded before the holder lookup, so it stays recorded even when no holder
    * exists and the dereference throws. The cast keeps only the low 32 bits of maxSize:
    * 3,000,000,000 becomes -1,294,967,296.
    */
   public void initMultiDownloadProgress(int position, long maxSize) {
      try {
         this.userSelectedPosition = position;
         ImageViewerViewHolder holder = this.viewHolders.get(position);
         holder.mDownloadProgress.setProgress(0);
         holder.mDownloadProgress.setMax((int)maxSize);
         this.setDownloadState(position, 1);
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      // Inflated with no parent; the view is attached only at the end of this method, by
      // container.addView.
      View view = LayoutInflater.from(this.context).inflate(2131493041, (ViewGroup)null);
      ImageViewerViewHolder holder = new ImageViewerViewHolder(view);
      // These holder fields are cleared and then set again by initView; the tagging below
      // dereferences each one, so initView must assign all of them.
      holder.mIsExistThumbBitmap = false;
      holder.mContainerFrame = null;
      holder.mPinchFrame = null;
      holder.mImageView = null;
      holder.mViewerAnimatedImageView = null;
      holder.mControlLayout = null;
      holder.mFirstIcon = null;
      holder.mSecondIcon = null;
      holder.mStatusText = null;
      holder.mMoreButton = null;
      holder.mShareButton = null;
      holder.mCancelButton = null;
      holder.mDownloadProgress = null;
      holder.initView(view, this.clickListener, this.longClickListener);
      // Every view carries the page position as its tag, so the shared click and touch listeners
      // can tell which page fired.
      holder.mContainerFrame.setTag(Integer.valueOf(position));
      holder.mPinchFrame.setTag(Integer.valueOf(position));
      holder.mImageView.setTag(Integer.valueOf(position));
      holder.mViewerAnimatedImageView.setTag(Integer.valueOf(position));
      holder.mControlLayout.setTag(Integer.valueOf(position));
      holder.mFirstIcon.setTag(Integer.valueOf(position));
      holder.mSecondIcon.setTag(Integer.valueOf(position));
      holder.mStatusText.setTag(Integer.valueOf(position));
      holder.mMoreButton.setTag(Integer.valueOf(position));
      holder.mShareButton.setTag(Integer.valueOf(position));
      holder.mCancelButton.setTag(Integer.valueOf(position));
      view.setTag(holder);
      // The holder must be in viewHolders before viewDownloadProgress and initItemViewHolder run,
      // because both look it up by position and return early if it is absent.
      this.viewHolders.put(Integer.valueOf(position), holder);
      this.viewDownloadProgress(position);
      this.initItemViewHolder(position);
      container.addView(view);
      return view;
   }

   public boolean isExistAllFiles(Context context, ViewerData data, boolean saveAll) {
      FileViewerPresenter presenter = this.fileManager;
      // True only when a presenter exists and reports an empty list of files needing download; -1
      // is passed as the index argument.
      return presenter != null && presenter.checkNeedToDownloadFileDatas(context, data, -1, saveAll).size() == 0;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   public void setFileList(ArrayList<ViewerData> list) {
      // ArrayList.clone is shallow: later adds or removes on the caller's list are not seen here,
      // but the ViewerData objects are shared, so updateFileId and updateDeleteFile change the
      // caller's entries too.
      this.fileList = (ArrayList)list.clone();
   }

   public void setOnFileDownloadListener(PagingListener listener) {
      this.mViewerListener = listener;
   }

   public void setOnMultiFileDownloadCompleteListener(MultiDownloadListener listener) {
      this.multiFileDownloadListener = listener;
   }

   @Override
   public void setPrimaryItem(ViewGroup container, int position, Object object) {
      HashMap<Integer, ImageViewerViewHolder> holders = this.viewHolders;
      if(holders != null) {
         ArrayList<ViewerData> files = this.fileList;
         if(files != null) {
            if(holders != null && files != null) {
               try {
                  ImageViewerViewHolder holder = holders.get(position);
                  ViewerData data = this.fileList.get(position);
                  if(holder != null && data != null && this.currentPosition != position) {
                     if(MimeTypes.isImageMimeType(data)) {
                        Context context = this.context;
                        if(data.fileTransType == 258) {
                           this.viewDownloadProgress(position);
                        } else {
                           FileViewerPresenter presenter = this.fileManager;
                           if(presenter != null) {
                              presenter.downloadOriginalImage(context, position, data, holder);
                           }
                        }
                     } else if(MimeTypes.isVideoMimeType(data)) {
                        ThumbnailLoader loader = this.thumbnailLoader;
                        if(loader != null) {
                           loader.downloadThumbnailImage(holder.mImageView, this.userId, holder, data);
                        }
                     }
                  }

                  // currentPosition is updated even when the holder or data is missing, but not
                  // when an exception is thrown earlier in the try block.
                  this.currentPosition = position;
               } catch (Exception e) {
                  if(LogConfig.LOG_ENABLE) {
                     AppLogger.logException(e);
                  }
               }
            }

            // The superclass is called only when both viewHolders and fileList are non-null.
            super.setPrimaryItem(container, position, object);
         }
      }
   }

   public void setUserSelectedPostion(int position) {
      this.userSelectedPosition = position;
   }

   /**
    * Resets the entry through initViewerData, clears the holder's thumbnail flag and reloads the
    * page. When the holder is missing, the flag step throws and is caught, and the reload then
    * returns early on the null holder.
    */
   public void updateDeleteFile(int position) {
      ArrayList<ViewerData> files = this.fileList;
      if(files != null) {
         files.get(position).initViewerData();

         try {
            this.viewHolders.get(position).mIsExistThumbBitmap = false;
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }

         this.initItemViewHolder(position);
      }
   }

   /**
    * Only the first entry that matches both the room and the message sequence receives the id; the
    * loop stops there.
    */
   public void updateFileId(FileBoxData fileBoxData) {
      ArrayList<ViewerData> files = this.fileList;
      if(files != null) {
         for(ViewerData data : files) {
            try {
               String roomId = data.roomID;
               if(roomId != null && roomId.equals(fileBoxData.roomId) && data.getMsgSeq() == fileBoxData.lineSeq) {
                  data.fileId = fileBoxData.id;
                  return;
               }
            } catch (Exception e) {
               if(LogConfig.LOG_ENABLE) {
                  AppLogger.logException(e);
               }
            }
         }
      }

   }

   public void viewDownloadProgress(int position) {
      try {
         ViewerData data = this.fileList.get(position);
         ImageViewerViewHolder holder = this.viewHolders.get(position);
         if(data == null || holder == null) {
            return;
         }

         // For type 259, progress comes from the entry's translator and the page gets state 1;
         // without a translator the download is cancelled instead. For type 258, an existing
         // cached file gives state 3, and otherwise the bar is reset and state 2 is set. Any other
         // type gives state 4.
         int fileTransType = data.fileTransType;
         if(fileTransType == 259) {
            if(data.mFileTranslator == null) {
               this.cancelItemDownload(position);
            } else {
               try {
                  // The cast keeps only the low 32 bits of fileSize; the catch falls back to a
                  // maximum of 0 if setMax throws.
                  holder.mDownloadProgress.setMax((int)data.fileSize);
               } catch (Exception e) {
                  holder.mDownloadProgress.setMax(0);
               }

               holder.mDownloadProgress.setProgress(data.mFileTranslator.getCurrentDownloadSize());
               data.notifyProgiressBar(holder.mDownloadProgress);
               this.setDownloadState(position, 1);
            }
         } else if(fileTransType == 258) {
            if(new File(data.fileCachePath).exists()) {
               this.setDownloadState(position, 3);
            } else {
               holder.mDownloadProgress.setProgress(0);

               try {
                  holder.mDownloadProgress.setMax((int)data.fileSize);
               } catch (Exception e) {
                  holder.mDownloadProgress.setMax(0);
               }

               data.notifyProgiressBar(holder.mDownloadProgress);
               this.setDownloadState(position, 2);
            }
         } else {
            this.setDownloadState(position, 4);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }
   }
}

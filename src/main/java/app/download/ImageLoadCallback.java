/*
 * Handles a finished image load for a file item in one of two modes, chosen by which constructor
 * built the callback. In branch 0, a loaded result starts a second load of the original local file
 * through MessageThumbLoader. That load uses the presenter's cached original as placeholder and
 * gets a branch-1 callback. In branch 1, a loaded result goes to the presenter's legacy original
 * loader, but only when legacy storage error support is on. In both branches an empty result
 * paints the layout with a fixed colour resource, and exceptions are only logged.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image2.MessageThumbLoader;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.MediaStoreHelper;
import androidx.core.content.ContextCompat;

/**
 * 로컬 이미지 로드 리스너
 */
public final class ImageLoadCallback implements app.image.loader.ImageLoadCallback {

    /**
     * Set by the constructors: context before viewerData gives 1, viewerData before context gives
     * 0. Argument order is the only difference between them.
     */
    public final int branch;
    public final FileThumbPresenter presenter;
    public final FileData viewerData;
    public final Context context;
    public final ConstraintLayout layout;

    public ImageLoadCallback(FileThumbPresenter presenter, Context context, FileData viewerData, ConstraintLayout layout) {
       this.branch = 1;
       this.presenter = presenter;
       this.context = context;
       this.viewerData = viewerData;
       this.layout = layout;
    }

    public ImageLoadCallback(FileThumbPresenter presenter, FileData viewerData, Context context, ConstraintLayout layout) {
       this.branch = 0;
       this.presenter = presenter;
       this.viewerData = viewerData;
       this.context = context;
       this.layout = layout;
    }

    /**
     * Any branch other than 0 takes the default path, which is branch 1 in practice.
     */
    @Override
    public final void onPostImageLoad(ImageView view, boolean isBitmapEmpty, Object url, Object extra) {
       switch (this.branch) {
       case 0: {
          ImageView v = view;
          ConstraintLayout constraint = this.layout;
          FileThumbPresenter holder = this.presenter;
          Context context = this.context;
          FileData vd = this.viewerData;

          try {
             if (!isBitmapEmpty) {
                String originalFilePath = vd.getOrigialLocalFilePath();
                Bitmap loadingBitmap = holder.getOrgFileImageCache(context, originalFilePath);
                MessageThumbLoader.ThumbRequest request = new MessageThumbLoader.ThumbRequest(0, -1L, originalFilePath, vd);
                try {
                   MessageThumbLoader loader = new MessageThumbLoader(context);
                   loader.setLoadingImage(loadingBitmap);
                   // The chained callback uses the branch-1 constructor. When the original
                   // finishes loading it therefore takes the legacy path instead of starting yet
                   // another load.
                   ImageLoadCallback l = new ImageLoadCallback(holder, context, vd, constraint);
                   loader.setImageWorkerListener(l);
                   loader.loadImage(request, v, null, null);
                } catch (Exception e) {
                   if (LogConfig.LOG_ENABLE) {
                      AppLogger.logException(e);
                   }
                }
             } else {
                int backgroundColor = ContextCompat.getColor(holder.context, 2131100898);
                constraint.setBackgroundColor(backgroundColor);
             }
          } catch (Exception e) {
             if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
             }
          }

          return;
       }
       default: {
          Context context = this.context;
          FileData vd = this.viewerData;
          FileThumbPresenter holder = this.presenter;
          ConstraintLayout constraint = this.layout;

          try {
             if (!isBitmapEmpty) {
                // With legacy support off, a successful load needs no further work.
                if (MediaStoreHelper.isLegacyStorageErrorSupport()) {
                   holder.loadLegacyOriginalImage(context, constraint, view, vd);
                }
             } else {
                int backgroundColor = ContextCompat.getColor(holder.context, 2131100898);
                constraint.setBackgroundColor(backgroundColor);
             }
          } catch (Exception e) {
             if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
             }
          }

          return;
       }
       }

    }
}

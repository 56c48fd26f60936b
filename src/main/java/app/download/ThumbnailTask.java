package app.download;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import app.async.AsyncTask2;
import app.file.tasks.FileBoxViewHolder;
import app.image.BitmapUtil;
import app.image.cache.ImageCacheManager;
import app.join.JoinHandler;
import app.message.MimeTypes;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;

/**
 * Background task; the constructor picks its role. Kind 3 sends the phone-ID e-mail auth of
 * JoinRegUsedEmailActivity, whose reply arrives as a broadcast. Kind 0 makes a file box entry's
 * thumbnail from the file on the device for ThumbnailRequester, keeps it in the thumbnail cache
 * under the file's URL and hands it to the requester's callback.
 */
public final class ThumbnailTask extends AsyncTask2 {
    public final int kind;
    public final Object target;
    public final String requestBy;
    public final String email;
    public final String password;
    public FileBoxViewHolder holder;
    public String filePath;
    public String fileUrl;

    public ThumbnailTask(JoinRegUsedEmailActivity activity, String requestBy, String email, String password, int kind) {
        this.kind = kind;
        this.target = activity;
        this.requestBy = requestBy;
        this.email = email;
        this.password = password;
    }

    public ThumbnailTask(ThumbnailRequester requester, FileBoxViewHolder holder, String filePath, String fileUrl) {
        this.kind = 0;
        this.target = requester;
        this.requestBy = null;
        this.email = null;
        this.password = null;
        this.holder = holder;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
    }

    @Override
    public final void onPreExecute() {
        if (kind == 3) {
            ((JoinRegUsedEmailActivity) target).showProgressDialog();
        }
    }

    @Override
    public final void onCancelled() {
        if (kind == 3) {
            ((JoinRegUsedEmailActivity) target).closeProgressDialog();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        if (kind == 0) {
            ThumbnailRequester requester = (ThumbnailRequester) target;
            Bitmap thumb = MimeTypes.isVideoFileFromPath(filePath)
                    ? ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)
                    : BitmapUtil.makeThumb(filePath, requester.thumbType.getMaxSize());
            if (thumb != null) {
                ImageCacheManager.getInstance(requester.context, requester.thumbType).addImageCache(fileUrl, thumb);
            }
            return thumb;
        }
        JoinHandler.getInstance(((JoinRegUsedEmailActivity) target).activity).requestAUTH_WITH_EMAIL(requestBy, email, password);
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (kind == 0) {
            ThumbnailCallback callback = ((ThumbnailRequester) target).callback;
            if (callback != null) {
                callback.responseMakeThumb(result != null, holder, (Bitmap) result);
            }
        }
    }
}

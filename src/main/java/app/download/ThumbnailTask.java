package app.download;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.Toast;

import app.async.CoroutineAsyncTask;
import app.chat.export.ChatExporter;
import app.file.tasks.FileBoxViewHolder;
import app.image.BitmapUtil;
import app.image.cache.ImageCacheManager;
import app.join.JoinHandler;
import app.message.MimeTypes;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

/**
 * Background task; the constructor picks its role. Kind 3 sends the phone-ID e-mail auth of
 * JoinRegUsedEmailActivity, whose reply arrives as a broadcast. Kind 0 makes a file box entry's
 * thumbnail from the file on the device for ThumbnailRequester, keeps it in the thumbnail cache
 * under the file's URL and hands it to the requester's callback. Kind 1 is a chat export's second
 * step (ChatExporter.zipTask): once the text file is written, the room's attachments go into the
 * zip beside it; the params are the text path, its name, its type and the message shown when the
 * export is done.
 */
public final class ThumbnailTask extends CoroutineAsyncTask {
    public final int kind;
    public final Object target;
    public final String requestBy;
    public final String email;
    public final String password;
    public FileBoxViewHolder holder;
    public String filePath;
    public String fileUrl;
    /** Kind 1: the message shown when the export is done (params[3]). */
    public String doneMessage = null;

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

    public ThumbnailTask(ChatExporter exporter) {
        this.kind = 1;
        this.target = exporter;
        this.requestBy = null;
        this.email = null;
        this.password = null;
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
        } else if (kind == 1) {
            ((ChatExporter) target).closeProgressDialog();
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
        if (kind == 1) {
            ChatExporter exporter = (ChatExporter) target;
            doneMessage = params != null && params.length > 3 ? (String) params[3] : null;
            return exporter.zipFiles(exporter.zipPath, exporter.getLocalFilePaths());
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
        } else if (kind == 1) {
            ChatExporter exporter = (ChatExporter) target;
            exporter.closeProgressDialog();
            if (Boolean.TRUE.equals(result)) {
                if (doneMessage != null) Toast.makeText(exporter.context, doneMessage, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(exporter.context, exporter.context.getString(R.string.chat_use_appmsg_cannot_save_export_msg), Toast.LENGTH_SHORT).show();
            }
            if (exporter.context instanceof MsgListActivity) {
                ((MsgListActivity) exporter.context).hidMoreMenu();
            }
        }
    }
}

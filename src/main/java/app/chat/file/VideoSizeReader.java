/*
 * Reads a video's width, height and file size into public fields by preparing a MediaPlayer on it,
 * then releases any player it created. With no uri given, it builds one from the path: through
 * MediaUriUtils when AndroidUtil.hasAndroidT() is true, and as a file URI otherwise. Any failure
 * is logged and leaves the unset fields as they were.
 */
package app.chat.file;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.util3.AndroidUtil;

public final class VideoSizeReader {
    public int width;
    public int height;
    public long fileLength;

    public final void loadVideoInfo(Context context, Uri uri, String videoFilePath) {
        // An empty path returns at once and changes nothing, even when a uri is supplied.
        if(TextUtils.isEmpty(videoFilePath))return;

        MediaPlayer mediaPlayer = null;
        try {
            File file = new File(videoFilePath);
            if(uri == null) {
                if(AndroidUtil.hasAndroidT()) {
                    MediaUriUtils.Companion mediaUriUtils = MediaUriUtils.Companion;
                    uri = mediaUriUtils.getFileUri(context, "", file);
                }else{
                    uri  = Uri.fromFile(file);
                }
            }

            mediaPlayer=new MediaPlayer();
            mediaPlayer.setDataSource(context, uri);
            // prepare() runs synchronously, so the width and height below are read only after the
            // metadata is available.
            mediaPlayer.prepare();
            width = mediaPlayer.getVideoWidth();
            height = mediaPlayer.getVideoHeight();
            // fileLength is taken from the path, not from the uri.
            fileLength = file.length();
        } catch (Exception e){
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        } finally {
            if(mediaPlayer != null){
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
                }
            }
        }
    }
}

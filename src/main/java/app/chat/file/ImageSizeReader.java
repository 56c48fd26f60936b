/*
 * Reads an image's pixel width and height without decoding its pixels, and stores them in public
 * fields that callers read after construction. When the image's rotation degree is 90 or 270, the
 * two values are swapped. When AndroidUtil.hasAndroidT() is true, it reads through the content
 * resolver, building a URI from the file path if none is given; otherwise it decodes straight from
 * the path. Width and height are each read in a separate bounds pass, so if one pass throws, only
 * that field stays 0. An empty path leaves both fields at 0.
 */
package app.chat.file;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.MediaUriUtils;
import app.util3.AndroidUtil;

public final class ImageSizeReader {
    public int width;
    public int height;
    /**
     * All work happens here. Even when a uri is passed, imageFilePath must be non-empty, because
     * that check gates both branches.
     */
    public ImageSizeReader(Context context, Uri uri, String imageFilePath) {
        if(!TextUtils.isEmpty(imageFilePath)) {
            try {
                if(AndroidUtil.hasAndroidT()) {
                    // Only a missing uri is rebuilt from the path. A given uri is used as it is,
                    // and the path is then only checked for emptiness.
                    if(uri == null){
                        MediaUriUtils.Companion mediaUriUtils = MediaUriUtils.Companion;
                        File file = new File(imageFilePath);
                        uri = mediaUriUtils.getFileUri(context, "", file);
                    }
                    int width = 0;
                    try (InputStream raw = context.getContentResolver().openInputStream(uri)) {
                        FileInputStream in = (FileInputStream) raw;
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // inJustDecodeBounds fills outWidth and outHeight without allocating a
                        // bitmap, so even large images cost no pixel memory here.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(in, null, opts);
                        int degree = BitmapUtil.getDegree(uri, context);
                        // Rotation 90 or 270 swaps the axes. For example, an image stored as
                        // 4000x3000 with degree 90 reports width 3000 here and height 4000 below.
                        width = (degree == 90 || degree == 270) ? opts.outHeight : opts.outWidth;
                    } catch (Exception ignored) {
                    }
                    this.width = width;

                    int height = 0;
                    try (InputStream raw = context.getContentResolver().openInputStream(uri)) {
                        FileInputStream in = (FileInputStream) raw;
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(in, null, opts);
                        int degree = BitmapUtil.getDegree(uri, context);
                        height = (degree == 90 || degree == 270) ? opts.outWidth : opts.outHeight;
                    } catch (Exception ignored) {
                    }
                    this.height = height;
                }else {
                    int width = 0;
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        // This branch decodes the bounds directly from the file and reads the
                        // rotation from the same path rather than from a URI.
                        BitmapFactory.decodeFile(imageFilePath, opts);
                        int degree = BitmapUtil.getDegree(imageFilePath);
                        width = (degree == 90 || degree == 270) ? opts.outHeight : opts.outWidth;
                    } catch (Exception ignored) {
                    }
                    this.width = width;

                    int height = 0;
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imageFilePath, opts);
                        int degree = BitmapUtil.getDegree(imageFilePath);
                        height = (degree == 90 || degree == 270) ? opts.outWidth : opts.outHeight;
                    } catch (Exception ignored) {
                    }
                    this.height = height;
                }
            } catch (Exception e) {
                // Only failures outside the two inner try blocks reach this point; they are logged
                // when logging is enabled.
                if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }
        }
    }
}

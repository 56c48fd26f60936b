package transcode;

import M1.ImageSizeReader;

import P1.ReplyMsgModel;

import Y1.BytesResource;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap resource into a byte-array resource. The no-argument constructor uses JPEG at
 * quality 100.
 */
public class BitmapBytesTranscoder implements Transcoder {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public ReplyMsgModel transcode(ReplyMsgModel toTranscode, ImageSizeReader options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ((Bitmap) toTranscode.get()).compress(compressFormat, quality, os);
        // recycle() is called on the input once its pixels are written out, so callers must not
        // use toTranscode afterwards.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}

package transcode;

import M1.ImageSizeReader;

import P1.ReplyMsgModel;

import X1.BitmapResource;

import Q1.BitmapPool;

import b2.GifDrawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Routes a drawable by its runtime type. Bitmap drawables go to bitmapTranscoder and GIF drawables
 * go to drawableTranscoder.
 */
public final class DrawableTranscoder implements Transcoder {
    public final BitmapPool bitmapPool;
    public final Transcoder bitmapTranscoder;
    public final Transcoder drawableTranscoder;

    public DrawableTranscoder(BitmapPool bitmapPool, Transcoder bitmapTranscoder,
                              Transcoder drawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public ReplyMsgModel transcode(ReplyMsgModel toTranscode, ImageSizeReader options) {
        Drawable drawable = (Drawable)toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped in a new pooled resource, because bitmapTranscoder
            // expects a bitmap resource rather than the drawable one.
            BitmapResource bitmapResource = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The original resource is passed on unchanged.
            return drawableTranscoder.transcode(toTranscode, options);
        } else {
            // Other drawable types are not supported
            return null;
        }
    }
}

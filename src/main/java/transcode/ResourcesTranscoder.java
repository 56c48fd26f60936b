package transcode;

import M1.ImageSizeReader;

import P1.ReplyMsgModel;

import X1.LazyBitmapDrawableResource;

import Q1.BitmapPool;

import android.content.Context;
import android.content.res.Resources;

import k2.Preconditions;

public class ResourcesTranscoder implements Transcoder {

    public final Resources resources;

    /**
     * The pool argument is ignored, and only the resources are forwarded.
     */
    @SuppressWarnings("UnusedParameters")
    @Deprecated
    public ResourcesTranscoder(Resources resources, BitmapPool bitmapPool) {
        this(resources);
    }

    public ResourcesTranscoder(Context context) {
        this(context.getResources());
    }

    public ResourcesTranscoder(Resources resources) {
        // Null resources are rejected here rather than on the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public ReplyMsgModel transcode(ReplyMsgModel toTranscode, ImageSizeReader options) {
        // The input is handed to LazyBitmapDrawableResource.obtain together with the held
        // Resources.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}

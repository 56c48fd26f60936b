/*
 * Shows the URI's image only in an ImageView and ignores the options, which Fresco Vito applies to
 * the image; each listener call here passes id 0, origin 0 and a null ImageInfo.
 */
package com.facebook.fresco.vito.view;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.fresco.vito.listener.ImageListener;
import com.facebook.fresco.vito.options.ImageOptions;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Fresco Vito's VitoView (the vito artifacts are not served). It shows the image at
 * the URI in an ImageView: local URIs through ImageView.setImageURI, http(s) ones downloaded on a
 * background thread. The options are not applied.
 */
public final class VitoView {
    private VitoView() {
    }

    public static void show(Uri uri, ImageOptions options, View target) {
        show(uri, options, null, null, target);
    }

    public static void show(final Uri uri, ImageOptions options, Object callerContext, final ImageListener listener, final View target) {
        if (!(target instanceof ImageView) || uri == null) {
            return;
        }
        final ImageView imageView = (ImageView) target;
        if (listener != null) {
            listener.onSubmit(0, callerContext);
        }
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            imageView.setImageURI(uri);
            if (listener != null) {
                listener.onFinalImageSet(0, 0, null, imageView.getDrawable());
            }
            return;
        }
        new Thread(() -> {
            Drawable drawable = null;
            Throwable error = null;
            try (InputStream in = new URL(uri.toString()).openStream()) {
                drawable = new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                error = e;
            }
            final Drawable result = drawable;
            final Throwable failure = error;
            imageView.post(() -> {
                if (result != null) {
                    imageView.setImageDrawable(result);
                    if (listener != null) {
                        listener.onFinalImageSet(0, 0, null, result);
                    }
                } else if (listener != null) {
                    listener.onFailure(0, null, failure);
                }
            });
        }).start();
    }
}

package com.facebook.fresco.vito.view;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.fresco.vito.options.ImageOptions;

/**
 * Stand-in for Fresco Vito's VitoView (the vito-view artifact is not served). It shows the image
 * on a plain ImageView: a "res:" URI (Fresco's resource form, res:///id or res://package/id) by
 * its resource id, any other URI through ImageView.setImageURI. Options are not applied.
 */
public final class VitoView {

    private VitoView() {
    }

    public static void show(Uri uri, ImageOptions imageOptions, View target) {
        if (!(target instanceof ImageView) || uri == null) {
            return;
        }
        ImageView imageView = (ImageView) target;
        if ("res".equals(uri.getScheme())) {
            String last = uri.getLastPathSegment();
            try {
                imageView.setImageResource(Integer.parseInt(last));
            } catch (NumberFormatException e) {
                imageView.setImageDrawable(null);
            }
        } else {
            imageView.setImageURI(uri);
        }
    }
}

/*
 * Two load paths share the message-thumbnail cache. downloadThumbnailImage resets a viewer page
 * through the view listener, resolves the thumbnail URL and starts a NetworkImageFetcher whose
 * worker listener is a TaggedCallback on this loader with tag 0; handleImageLoaded then marks the
 * page as holding a thumbnail and asks the listener to draw it, or to show the failure view.
 * loadThumbnail fills a strip cell directly, with no listener.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.TaggedCallback;
import app.fileviewer.ImageViewerViewHolder;
import app.image.cache.CacheType;
import app.image2.NetworkImageFetcher;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.message.MimeTypes;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

/**
 * Loads a file message's thumbnail from the file server into the file viewer: a page's image
 * while its original is fetched, and the pictures of the bundle strip.
 */
public class ThumbnailLoader {
    public final Context context;
    /** Told how a page's thumbnail load ended; none for the strip. */
    public final ViewerBitmapView viewListener;

    public ThumbnailLoader(Context context, ViewerBitmapView viewListener) {
        this.context = context;
        this.viewListener = viewListener;
    }

    public ThumbnailLoader(Context context) {
        this(context, null);
    }

    public void downloadThumbnailImage(ImageView imageView, String roomId, ImageViewerViewHolder holder, ViewerData data) {
        if (viewListener != null) {
            // The page is reset before any load starts, so an empty URL still begins from the
            // listener's initial view.
            viewListener.initBitmapImageView(holder, data, true);
        }
        String url = FileUtils.getThumbnailUrl(roomId, data);
        // No thumbnail URL counts as a failed load and goes straight to the failure view, without
        // a fetch.
        if (TextUtils.isEmpty(url)) {
            handleImageLoaded(false, holder, data);
            return;
        }
        NetworkImageFetcher fetcher = new NetworkImageFetcher(context, CacheType.MESSAGE_THUMB);
        // The holder and data travel with the request, so the callback can tell which page the
        // image belongs to.
        fetcher.setImageWorkerListener(new TaggedCallback(this, 0));
        fetcher.loadImage(url, imageView, holder, data);
    }

    /** A strip picture: the image's or video's thumbnail, else the file's icon. */
    public void loadThumbnail(Context context, ConstraintLayout background, ImageView imageView, ViewerData data) {
        String url = FileUtils.getThumbnailUrl(data.roomID, data);
        // Only image and video types with a URL are fetched; other types, or an empty URL, get the
        // large file-box icon for their type.
        if (!TextUtils.isEmpty(url) && (MimeTypes.isImageMimeType(data) || MimeTypes.isVideoMimeType(data))) {
            // No worker listener is set on this fetcher and holder and data are null.
            new NetworkImageFetcher(context, CacheType.MESSAGE_THUMB).loadImage(url, imageView, null, null);
        } else {
            imageView.setImageResource(FileIconResolver.getFileBoxBigFileIconResId(data));
        }
    }

    public boolean hasVideoThumbData(String roomId, FileData data) {
        return data.hasVideoThumbData(roomId);
    }

    public void handleImageLoaded(boolean loaded, Object holder, Object data) {
        // Without a listener (the strip constructor) or with a holder of another type there is
        // nothing to update, so the result is dropped.
        if (viewListener == null || !(holder instanceof ImageViewerViewHolder)) {
            return;
        }
        if (loaded) {
            ((ImageViewerViewHolder) holder).mIsExistThumbBitmap = true;
            viewListener.setBitmapImageView((RecyclerView.ViewHolder) holder, (FileData) data);
        } else {
            viewListener.setBitmapImageFailView((RecyclerView.ViewHolder) holder, (FileData) data, true);
        }
    }
}

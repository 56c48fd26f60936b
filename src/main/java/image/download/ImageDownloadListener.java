package image.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageDownloadListener {

    /**
     * Called for every finished load, from memory, disk or network, with null when no bitmap was
     * obtained.
     */
    public abstract void onImageDownloadComplete(Bitmap bitmap);

    /**
     * image download complete 된 후 image view에 set 한후 callback
     *
     * @param imageView used setting bitmap
     */
    public abstract void onImageSettingComplete(ImageView imageView);
}

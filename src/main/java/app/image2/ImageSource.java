package app.image2;

/**
 * MediaImageFetcher rotates only LOCAL bitmaps to the file's angle.
 */
public enum ImageSource {
    SYSTEM, // MediaStore thumbnail
    LOCAL,  // BitmapUtil.makeThumb (local thumbnail)
}

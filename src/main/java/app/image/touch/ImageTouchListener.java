package app.image.touch;

/**
 * What a zoomable image view (PinchZoomImageView) tells its screen: a touch, a zoom in or back
 * out, a single tap.
 */
public interface ImageTouchListener {
    void onImageTouch();

    void onImageZoom(boolean zoomed);

    void onSingleTap();
}

/*
 * Receives the selected count after each change, and clicks refused at the limit.
 */
package app.gallery;

public interface GalleryEventListener {
    void onItemClick(int selectedCount);

    void onItemMaxClick();
}

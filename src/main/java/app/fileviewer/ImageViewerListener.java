/*
 * Callbacks that switch pager swiping on or off and toggle the viewer's controls.
 */
package app.fileviewer;

public interface ImageViewerListener {
    void onPagingEnabled(boolean enabled);

    void onViewOnOff();
}

/*
 * Callbacks that switch paging on or off, in two variants, and signal a view on/off.
 */
package app.fileviewer;

public interface PagingListener {
    public void onPagingEnabled(boolean isPagingEnable);

    public void onPagingEnabled2(boolean isPagingEnable);

    public void onViewOnOff();
}

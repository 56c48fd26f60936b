/*
 * Callback pair that PermissionRequest calls once a request's results are sorted.
 */
package app.permission;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(final StringBuilder deniedStringBuilder);
}

/*
 * Callback that AppLauncher.gotoCymera calls when the editor cannot launch.
 */
package app.file.share;

public interface FileRemoveListener {
    void onRemoveFile();
}

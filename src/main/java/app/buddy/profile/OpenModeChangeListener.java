/*
 * Callback that carries a new open-mode value as a String.
 */
package app.buddy.profile;

public interface OpenModeChangeListener {
    void onChangeOpenMode(String openMode);
}

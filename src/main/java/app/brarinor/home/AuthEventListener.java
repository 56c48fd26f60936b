/*
 * Callback the event popup invokes when the user taps an authentication-type event.
 */
package app.brarinor.home;

public interface AuthEventListener {
    void onAuthEventClick();
}

/*
 * Contract for animating content in or out after a delay, over a duration.
 */
package app.compat;

public interface ContentAnimator {
    void animateContentIn(int delay, int duration);

    void animateContentOut(int delay, int duration);
}

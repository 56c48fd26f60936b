/*
 * Checked exception carrying only a message, raised for bad digit specs, duplicate entries and
 * colliding siblings.
 */
package app.peltedex;

public class DigitException extends Exception {
    public DigitException(String msg) {
        super(msg);
    }
}

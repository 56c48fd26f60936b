/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.buddy.listener;

public interface BuddyBlockEvents {
}

package app.push2;

/**
 * Common type of the per-event push handlers (chat, tree, commands) PushMessageService holds.
 */
public abstract class PushBaseHandler {
}

/*
 * Callback that receives a created event key together with its signature.
 */
package app.buddy2;

public interface EventKeyListener {
    void onCreatedEventKey(String dummyKey, String sign);
}

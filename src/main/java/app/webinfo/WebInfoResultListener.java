/*
 * Gets a preview result: a null webInfo means the fetch failed, and fromCache marks memory or
 * database hits.
 */
package app.webinfo;

public interface WebInfoResultListener {
    void onResult(String url, WebInfo webInfo, boolean fromCache);
}

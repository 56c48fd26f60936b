/*
 * Callback that reports a group at a given position being expanded or collapsed.
 */
package app.buddy.listener;

public interface GroupExpandListener {
    void onGroupExpandChanged(int groupPosition, boolean isExpanded);
}

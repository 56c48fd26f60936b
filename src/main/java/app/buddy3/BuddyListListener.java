/*
 * Single-method callback that hands implementers an int update status.
 */
package app.buddy3;

public interface BuddyListListener {
	void updateBuddyList( int updateStatus );
}

/*
 * Single-method callback receiving an ArrayList of strings named removeBuddy.
 */
package app.buddy3;

import java.util.ArrayList;

public interface BuddysInfoListener {
	void updateBuddysInfo( ArrayList< String > removeBuddy );
}

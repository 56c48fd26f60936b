/*
 * Holds two public mutable flags, isLoaded and isSynced, both starting false.
 */
package app.message;


public class SyncFlags {
	public boolean isLoaded		= false;
	public boolean isSynced	= false;

	public SyncFlags(MsgRoomManager dataManager) {}
}

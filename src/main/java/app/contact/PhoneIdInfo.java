/*
 * Holds one cached phone ID with its name, cmn value and save time.
 */
package app.contact;

public final class PhoneIdInfo{
	public String		phoneID;
	public String		name;
	public String		cmn;
	public long			saveTime;

}

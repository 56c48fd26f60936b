/*
 * Adds a room id string, empty by default, to MsgDataBase.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

public class MsgData extends MsgDataBase {

	public String		roomId		= "";

	
}

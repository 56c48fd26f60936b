/*
 * Callback receiving recipients chosen for sending; in ShareSendListener, false means nothing was
 * sent because share data was missing.
 */
package app.ui;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;

public interface SendMessageListener {
	boolean onSendMessage(Context ctx, ArrayList<Buddy> buddyList, ArrayList<Buddy> Groupbuddies, boolean withClear);

	boolean onSendMessage(Context ctx, String text, ArrayList<Buddy> buddyList, ArrayList<Buddy> Groupbuddies, int type, boolean b, String officialID);
}

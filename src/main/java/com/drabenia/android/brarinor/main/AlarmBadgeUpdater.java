package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import app.tree.TreeCache;

/**
 * Asked to refresh the ellavio message badge: the ellavio tab shows its new-message mark while
 * any joined group is marked new.
 */
public final class AlarmBadgeUpdater extends BroadcastReceiver {
	public final MainActivity activity;

	public AlarmBadgeUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean hasNew = false;
		for (EllaVioInfo info : TreeCache.getInstance(context).getOrderedJoinEllaVioList()) {
			if (info.displayNew == 1) {
				hasNew = true;
				break;
			}
		}
		activity.runOnUiThread(new ShowMessageRunnable(this, hasNew));
	}
}

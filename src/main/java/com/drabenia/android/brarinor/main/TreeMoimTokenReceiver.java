package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridge.BridgeUrls;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;

/**
 * The token the main screen asked for to open a group (moim) message from a notification or an
 * ellavio link: with it the group's message list opens.
 */
public final class TreeMoimTokenReceiver extends BroadcastReceiver {
    public final MainResumeHandler resumeHandler;

    public TreeMoimTokenReceiver(MainResumeHandler resumeHandler) {
        this.resumeHandler = resumeHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("GET_ONETIME_TOKEN".equals(intent.getStringExtra("ACTION_COMMAND"))
                    && "G255".equals(intent.getStringExtra("BR_CODE"))
                    && BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_2.equals(intent.getStringExtra("BR_TYPE"))) {
                BrariNorUCNavi.gotoTreeMoim(resumeHandler.activity, intent.getStringExtra("TREE_ID"),
                        intent.getStringExtra("MOIM_ID"), intent.getStringExtra("ONETIME_TOKEN"));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }
}

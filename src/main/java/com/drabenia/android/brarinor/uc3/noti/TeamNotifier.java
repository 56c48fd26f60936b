package com.drabenia.android.brarinor.uc3.noti;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.ArrayList;

import app.notification.BrariNorNotiManager;

/**
 * Tree (team) request notifications of the legacy push service, shown as the app's tree invite
 * notification.
 */
public class TeamNotifier {

    private static TeamNotifier instance;

    public static synchronized TeamNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new TeamNotifier();
        }
        return instance;
    }

    public void notifyRequests(Context context, ArrayList<EllaVioInfo> requests) {
        BrariNorNotiManager.getInstance(context).showTreeInviteRequest(context, requests);
    }

    /** One request into a team's moim, from fromName. */
    public void notifyRequest(Context context, String teamId, String teamName, String moId, String fromName,
                              long teamImageCache) {
        EllaVioInfo request = new EllaVioInfo(teamId, teamName, null, fromName);
        request.defaultMoim = moId;
        request.imageCache = teamImageCache;
        ArrayList<EllaVioInfo> requests = new ArrayList<EllaVioInfo>();
        requests.add(request);
        notifyRequests(context, requests);
    }
}

/*
 * Handles push callbacks. On registration the ID goes to PushRegistrationHelper; on unregistration
 * the server is told only if the GCM shared preferences hold an unexpired "onServer" flag. A
 * message whose event is "TREE" is filtered by login state and target CMN, then dispatched by its
 * "v" value to a chat notification or a team request notification. Every other event goes to
 * PushMessageHandler.
 */
package com.drabenia.android.brarinor.uclib.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gms.gcm.b_2;
import app.async.NumberUtils;
import app.notification.MsgNotiManager;
import app.prefs.LoginUtils;
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.noti.TeamNotifier;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Receives push intents, raises team and message notifications, and keeps BrariNorService running.
 */
public class BrariNorGCMIntentService extends GCMBaseIntentService {
    
    private PushMessageHandler messageHandler = new PushMessageHandler();
    private PushIntentParser intentParser = new PushIntentParser();
    
    Toast toast = null;

    public BrariNorGCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    private PushRegistrationHelper registrationHelper;

    @Override
    protected final void onRegistered(Context context, String regId) {
        
        if (registrationHelper == null)
        {
            registrationHelper = new PushRegistrationHelper();
        }
        // Any exception from registration is caught and dropped, so onRegistered returns normally.
        try {
            PushRegistrationHelper.register(context, regId);
        }
        catch (Exception e) {
        }
    }

    @Override
    protected final void onUnregistered(Context context) {
        
        boolean isOnServer = false;
        final SharedPreferences prf = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);

        isOnServer = prf.getBoolean("onServer", false);
        
        // The server flag only counts until its expiration time
        if (isOnServer) {
            
            // A missing expiration defaults to -1, which the current time always exceeds, so a
            // flag without an expiration is treated as expired.
            final long expirationTime = prf.getLong("onServerExpirationTime", -1L);

            if (System.currentTimeMillis() > expirationTime) {
                new StringBuilder("flag expired on: ").append(new Timestamp(expirationTime));
                isOnServer = false;
            }
        }

        // Only a registration still counted as valid on the server is removed there.
        if (isOnServer) {
            if (registrationHelper == null) {
                registrationHelper = new PushRegistrationHelper();
            }
            PushRegistrationHelper.unregister(context);
        }
    }

    @Override
    protected final void onMessage(Context context, Intent intent) {
        
        // An exception from parsing or notifying stops the handling but not the service start
        // below.
        try {
            b_2.a(context);
            b_2.a(intent);

            String event = intent.getStringExtra("e");
            String value = intent.getStringExtra("v");
            String targetCmn = intent.getStringExtra("tocmn");
            String collapseKey = intent.getStringExtra("collapse_key");
            String timeToLive = intent.getStringExtra("time_to_live");
          
            // TREE events are acted on only for a logged-in user whose CMN matches tocmn, or when
            // there is no target or login data to compare. An unknown v value produces nothing.
            if ("TREE".equals(event)) {
                if (isLoggedIn() && isTeamRequestValid(context, event, targetCmn)) {

                    if ("MESG".equals(value)) {
                        
                        // A null parse result skips the notification; tmnoti is passed through as
                        // received.
                        TRoomMsg noti = intentParser.parseMessage(intent);
                        if (noti != null) {
                            
                            String tmnoti = intent.getStringExtra("tmnoti");
                            MsgNotiManager notifier = MsgNotiManager.getInstance(context);
                            notifier.showTreeMsgNoti(context, 2, false, noti, tmnoti);
                        }
                    } else if ("RQST".equals(value)) {
                        String fromCmn = intent.getStringExtra("fromcmn");
                        String fromName = intent.getStringExtra("fromname");
                        String tmId = intent.getStringExtra("tmid");
                        String tmName = intent.getStringExtra("tmname");
                        EllaVioInfo request = new EllaVioInfo(tmId, tmName, fromCmn, fromName);
                        // The single request is wrapped in a list because notifyRequests takes a
                        // collection.
                        ArrayList<EllaVioInfo> requests = new ArrayList<EllaVioInfo>();
                        requests.add(request);
                        TeamNotifier.getInstance(context).notifyRequests(context, requests);
                        
                    } else if ("RQS2".equals(value)) {
                        String fromName = intent.getStringExtra("fromname");
                        String teamId = intent.getStringExtra("tmid");
                        String moId = intent.getStringExtra("moid");
                        String teamName = intent.getStringExtra("tmname");
                        
                        String teamImageCacheStr = intent.getStringExtra("tm_image_cache");
                        long teamImageCache = NumberUtils.toLong(teamImageCacheStr, (long)-1);
                        TeamNotifier notifier = TeamNotifier.getInstance(context);
                        notifier.notifyRequest(context, teamId, teamName, moId, fromName, teamImageCache);
                    }
                }
                
            } else if (intent != null) {
                // Every non-TREE event, including a null e, goes to the handler together with the
                // raw intent.
                String type = intent.getStringExtra("e");
                messageHandler.handle(context, type, intent.getStringExtra("tocmn"), intent);
            }
            
        } catch (Exception e) {}
        
        // Runs after every message, whether it was handled, ignored or failed.
        Intent startBrariNorIntent = new Intent(context, BrariNorService.class);
        context.startService(startBrariNorIntent);
    }

    @Override
    protected final boolean onRecoverableError(Context context, String regId) {
        
        return super.onRecoverableError(context, regId);
    }
    
    /**
     * True only when the stored user's isFirstLIN2Completed() is true; any exception while
     * fetching or checking the user yields false.
     */
    private boolean isLoggedIn() {
        
        boolean result = false;
        
        try {
            result = LoginUtils.getBrariNorUser(this).isFirstLIN2Completed();
            
        } catch (Exception e) {}
        
        return result;
    }
    
    /**
     * True when event is non-empty and there is no user, no login ID or no target, or when the
     * trimmed target equals the user's mCMN. For example, tocmn " 42" matches mCMN "42", while
     * "43" fails. Only targetCmn is trimmed, and any exception gives false.
     */
    private static boolean isTeamRequestValid(Context context, String event, String targetCmn) {
        
        boolean result = false;
        
        try {
            if (event != null && event.length() > 0) {
                
                BrariNorUser user = LoginUtils.getBrariNorUser(context);
                if (user == null || user.mLoginID == null || targetCmn == null || targetCmn.trim().equals(user.mCMN)) {
                    result = true;
                }
            }
            
        } catch (Exception e) {}
        
        return result;
    }
}

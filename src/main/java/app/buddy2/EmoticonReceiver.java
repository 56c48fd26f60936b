/*
 * Turns custom-emoticon intents into network requests: the ACTION_COMMAND extra selects a list,
 * copy-from-buddy or delete request on the shared BrariNorNetHandler, and when that request
 * returns false the matching ReceiveUCProtocol callback is called at once with code 1004 and null
 * results, so the caller gets a callback even when no request went out.
 */
package app.buddy2;

import app.net.BrariNorNetHandler;

import android.content.Intent;

public class EmoticonReceiver extends TabJoiner
{
    public final ReceiveUCProtocol listeners;
    public final BrariNorNetHandler netHandler;

    public EmoticonReceiver(BrariNorNetHandler handler, ReceiveUCProtocol listeners)
    {
        super();
        this.listeners = listeners;
        this.netHandler = handler;
    }

    public void processCUSTOM_EMOTICON(Intent intent)
    {
        // A null intent, or a missing or unrecognised command, ends the call with no request and
        // no callback.
        if (intent == null) {
            return;
        }

        String actionCommand = intent.getStringExtra("ACTION_COMMAND");
        if ("EMOTICON_IMG_LIST".equals(actionCommand)) {
            boolean isRefresh = intent.getBooleanExtra("IsRefresh", false);
            // EmoticonCache defaults to -1 when absent and is passed both to the request and to
            // the failure callback.
            long emoticonCache = intent.getLongExtra("EmoticonCache", -1L);
            String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON", actionCommand);
            if(!netHandler.requestWGET_WB_EMOT_IMG_LIST(responseAction, isRefresh, emoticonCache)) {
                listeners.onRecvWGET_WB_EMOT_IMG_LIST(1004, responseAction, isRefresh, emoticonCache, null, null);
            }
        } else if ("EMOTICON_IMG_COPY_BUDDY".equals(actionCommand)) {
            long emoticonCache = intent.getLongExtra("EmoticonCache", -1L);
            String CMN = intent.getStringExtra("CMN");
            String emoticonId = intent.getStringExtra("emoticonId");
            String emoticonText = intent.getStringExtra("emoticonText");
            // The response action also carries emoticonIndex and emoticonText, so both values
            // travel with the response; EmoticonCache is read here only for the failure callback.
            String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON", actionCommand, intent.getStringExtra("emoticonIndex"), emoticonText);
            if(!netHandler.requestWGET_WB_EMOT_IMG_COPY_BUDDY(responseAction, CMN, emoticonId, emoticonText)) {
                listeners.onRecvWGET_WB_EMOT_IMG_COPY_BUDDY(1004, responseAction, emoticonCache, null, null);
            }
        } else if ("EMOTICON_IMG_DELETE".equals(actionCommand)) {
            String emoticonId = intent.getStringExtra("emoticonId");
            String responseAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON", actionCommand);
            if(!netHandler.requestWGET_WB_EMOT_IMG_DELETE(responseAction, emoticonId)) {
                listeners.onRecvWGET_WB_EMOT_IMG_DELETE(1004, responseAction, null, null);
            }
        }
    }
}

/*
 * Broadcast receiver that passes message-search responses to a SearchMsgRoomListActivity. It
 * forwards only intents with the response-message action and an ACTION_COMMAND extra of
 * MESSAGE_SEARCH, and ignores all others.
 */
package roomsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.msg.search.outside.SearchMsgRoomListActivity;

public final class SearchResultReceiver extends BroadcastReceiver {
    public final SearchMsgRoomListActivity activity;

    public SearchResultReceiver(SearchMsgRoomListActivity searchMsgRoomListActivity) {
        this.activity = searchMsgRoomListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null or empty action is dropped before any matching.
        if (intent != null && intent.getAction() != null && !"".equals(intent.getAction())) {
            try {
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG".equals(intent.getAction())) {
                    String stringExtra = intent.getStringExtra("ACTION_COMMAND");
                    if (stringExtra != null && !"".equals(stringExtra)) {
                        if ("MESSAGE_SEARCH".equals(stringExtra)) {
                            SearchMsgRoomListActivity.handleSearchResponse(this.activity, intent);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from handling are caught so they do not leave onReceive; they are
                // logged only when logging is enabled.
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("RECEIVER", e.getMessage());
                }
            }
        }
    }
}

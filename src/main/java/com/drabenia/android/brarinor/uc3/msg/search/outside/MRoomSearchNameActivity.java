/*
 * The room-name search tab: it sets mKeyType to "room" and joins EventBus once the base onCreate
 * has finished. It acts only on SearchEvents from EVENT_FROM_NAME and passes the shared edit text
 * and event type to handleEditTextEvent. It unregisters in onDestroy so the bus stops calling into
 * a destroyed activity.
 */
package com.drabenia.android.brarinor.uc3.msg.search.outside;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;

import event.SearchEvent;
import event.SearchEventSource;

import android.os.Bundle;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;

/**
 * 대화방 검색 액티비티
 */
public class MRoomSearchNameActivity extends SearchMsgRoomListActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus eventBus = EventBus.INSTANCE;
        eventBus.register(this);
    }

    @Override
    public final void onDestroy() {
       super.onDestroy();
       EventBus eventBus = EventBus.INSTANCE;
       eventBus.unregister(this);
    }

    @Subscribe(SearchEvent.class)
    public void onReceiveEditTextObjectEvent(SearchEvent event) {
        // Both tab activities get every SearchEvent, so this check keeps the message tab's events
        // from starting a name search.
        if (event.getEventFrom() == SearchEventSource.EVENT_FROM_NAME) {  
            CustomEditText editText = (CustomEditText) event.getData();       
            handleEditTextEvent(editText, event.getEventType());
        }
    }

    @Override
    public final void initKeyType() {
       mKeyType = "room";
    }
   

}

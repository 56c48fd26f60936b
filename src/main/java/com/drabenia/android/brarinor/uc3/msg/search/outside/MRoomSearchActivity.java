/*
 * A search screen with two tabs, message search and room-name search, built by TabViewBuilder over
 * a TabLayout and a ViewPager2. The screen owns the single search field and shares it with the tab
 * activities by sending it over EventBus in sendSearchEvent. searchType picks the event source: 0
 * goes to the message tab and any other value to the name tab. The back button hides the keyboard
 * and closes the screen.
 */
package com.drabenia.android.brarinor.uc3.msg.search.outside;

import app.tabs.TabViewBuilder;

import app.eventbus.EventBus;

import event.EventType;
import event.SearchEvent;
import event.SearchEventSource;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;

import app.form.FocusChangeListener;

import app.util3.AndroidUtil;

import roomsearch.SearchMsgActivityHost;
import roomsearch.SearchNameActivityHost;
import roomsearch.SearchTabListener;
import roomsearch.SearchTaskRunnable;

/**
 * 메신저 메시지 검색 화면
 */
public class MRoomSearchActivity extends PasswordLockActivity implements View.OnClickListener{
   
   /**
    * 0 means the message tab, because sendSearchEvent maps searchType 0 to EVENT_FROM_MSG.
    */
   public static final int DEFAULT_SEARCH_TYPE = 0;
   
   public CustomEditText searchEditText = null;
   public int searchType = DEFAULT_SEARCH_TYPE;
   
   /**
    * Tags that TabViewBuilder receives with each tab's label and host.
    */
   public String TAG_MSG = "search_msg";
   public String TAG_ROOM = "search_room";
   
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_msgroom_search);

     
      ImageView backButton = findViewById(R.id.roomSearchBackButton);
      backButton.setOnClickListener(this);
      
         
      TabLayout tabLayout = findViewById(R.id.tabLayout);
      ViewPager2 viewPager = findViewById(R.id.viewPager);   
      SearchMsgActivityHost searchMsgActivityHost = new SearchMsgActivityHost();
      SearchNameActivityHost searchNameActivityHost = new SearchNameActivityHost();
      
      TabViewBuilder tabViewBuilder = new TabViewBuilder(this, tabLayout, viewPager);
      tabViewBuilder
              .addTabViewItem(getString(R.string.searchMessageLabel), TAG_MSG, searchMsgActivityHost)
              .addTabViewItem(getString(R.string.searchRoomNameLabel), TAG_ROOM, searchNameActivityHost)
              .build();
  
      // View.post queues the runnable on the UI thread to run after onCreate returns. Because of
      // that, searchEditText, which is assigned a few lines below, is already set when it runs.
      viewPager.post(new SearchTaskRunnable(this, 1));      
      // 탭 선택 리스너 등록
      tabLayout.addOnTabSelectedListener(new SearchTabListener(this));
      
      // The field is looked up here, after the tabs are built; both posted runnables still see it
      // because they run only after this method ends.
      searchEditText = findViewById(R.id.searchEditText);  
      searchEditText.setOnFocusChangeListener(new FocusChangeListener(this, 2));
      searchEditText.post(new SearchTaskRunnable(this, 0) );
 
   }
   
   @Override
   public final void onDestroy() {
      searchEditText.clearFocus(); // 포커스 해제
      
      super.onDestroy();
   }
   
   /**
    * The edit text itself is sent as the event data, so the receiving tab works on this same view.
    * MRoomSearchMsgActivity acts only on EVENT_FROM_MSG, and MRoomSearchNameActivity acts only on
    * EVENT_FROM_NAME.
    */
   public final void sendSearchEvent(EventType eventType) {
       EventBus eventBus = EventBus.INSTANCE;
       SearchEventSource eventSource = searchType == 0 ? SearchEventSource.EVENT_FROM_MSG : SearchEventSource.EVENT_FROM_NAME;
       eventBus.send(new SearchEvent(eventSource, eventType, searchEditText));
   }
   
   @SuppressLint("NonConstantResourceId")
   @Override
   public void onClick(View v) {
      // Only the back button is handled; clicks from any other view do nothing.
      switch(v.getId()){
         case R.id.roomSearchBackButton:
            AndroidUtil.hideKeyboard(this);
            finish();
         break;
      }      
   }
}

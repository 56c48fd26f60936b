/*
 * The shared base for the search tabs. Subclasses set mKeyType, and handleEditTextEvent binds the
 * parent screen's edit text. requestSearch sends the keyword, key type and pageNo through
 * MsgRequestSender and shows a progress dialog. handleSearchResponse takes a response intent and
 * ignores it unless its keyType matches mKeyType; otherwise it closes the dialog, appends the
 * rooms to items and refreshes the list through updateList. Scrolling to the last row asks for the
 * next page while hasMore is true and no dialog is showing.
 */
package com.drabenia.android.brarinor.uc3.msg.search.outside;

import app.buddy.ActionRunnable;
import app.buddy.ViewClickHandler;

import app.message.MsgListLauncher;
import app.message.MsgRequestSender;

import roomsearch.SearchEditorActionHandler;
import roomsearch.SearchResultReceiver;
import roomsearch.SearchRoomListAdapter;
import roomsearch.SearchTextWatcher;

import event.EventType;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import app.log.AppLogger;
import app.log.LogConfig;

import app.stat.StatHelper;

import java.util.ArrayList;

/**
 * 대화방 검색 액티비티
 */
public abstract  class SearchMsgRoomListActivity extends PasswordLockActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /** 검색 기본값 */
    public static final int DEFAULT_STATE  = 0;
        
    /** 검색 구분 표시 */
    public String mKeyType = "message";   
       
    /**
     * Set by showProgressDialog and cleared by closeProgressDialog; onScroll checks it so that a
     * second page request is not sent while one is still pending.
     */
    public boolean progressShowing = false;
    /**
     * Assigned only in handleEditTextEvent, so it is still null while onCreate runs.
     */
    public CustomEditText searchEditText = null;
    public CustomEmptyView emptyView = null;
    public ListView listView = null;
    /** 화면 up 버튼 */
    public ImageButton topButton = null;
        
    public InputMethodManager inputMethodManager = null;
    public SearchTextWatcher textWatcher = null;
    public SearchRoomListAdapter adapter = null;
    /**
     * Rows across all loaded pages. handleEditTextEvent clears it for a new search, and
     * handleSearchResponse appends MsgRoomData to it.
     */
    public ArrayList items = new ArrayList();
    /**
     * Starts at 1; a new search resets it to 1 and onScroll increases it by one for each further
     * page.
     */
    public int pageNo = 1;
    public ArrayList receivedData = new ArrayList();
    /**
     * Copied from the "IsMore" extra, which defaults to true when the extra is absent.
     */
    public boolean hasMore = false;
    
    public SearchResultReceiver responseReceiver = null;
    /**
     * Kept so that repeated failure notices reuse one Toast and update its text.
     */
    public Toast toast4 = null;  
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Called before anything else so that mKeyType is final before any request or response is
        // handled.
        initKeyType();
        
        setContentView(R.layout.activity_msgbox_search);

        topButton = findViewById(R.id.topButton);
        topButton.setOnClickListener(new ViewClickHandler(this, 21));

        listView = findViewById(R.id.listView);
        listView.setOnScrollListener(this);       
        listView.setOnItemClickListener(this);  
        emptyView = findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        
        try {   
            if(listView != null) {
                if(listView.getChildCount() > 0) {
                    listView.setSelection(0);
                }
            }
                     
            searchEditText.requestFocus();
        } catch (Exception e) { }
        
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) { }
     
        // Responses arrive as in-process local broadcasts with this action; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        try {
            responseReceiver = new SearchResultReceiver(this);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);
        } catch(Exception e) {  }
        
        if (searchEditText != null) {
            if (textWatcher == null) textWatcher = new SearchTextWatcher(this);
            searchEditText.addTextChangedListener(textWatcher);
        }
  
        // Turns off the open transition; onPause does the same for leaving.
        overridePendingTransition( 0, 0);
    }
    
    public abstract void initKeyType();
       
    /**
     * Any Character.OTHER_SYMBOL or Character.SURROGATE char returns
     * true, so an emoji sent as a surrogate pair counts. inputText must not be null.
     */
    public boolean isIncludeEmoji(String inputText) {
        char[] arr= inputText.toCharArray();
        for (char value : arr) {
            int type = Character.getType(value);
            if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE)
               return true;
        }      
            return false;
     }
            
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Removes the same watcher instance that onCreate added, so the shared edit text does not
        // keep calling this activity.
        if(searchEditText != null) searchEditText.removeTextChangedListener(textWatcher);

        if(responseReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
            } catch(Exception e) { }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header rows shift adapter positions: with one header, list position 3 is adapter
            // item 2.
            int newPosition = position;
            if(listView != null && listView.getHeaderViewsCount() > 0) {
                newPosition = position - listView.getHeaderViewsCount() ;  
            }
            // A missing adapter gives a null item, and gotoSearchMsg turns that into a failure
            // toast.
            MsgRoomData item = adapter == null ? null : adapter.getItem(newPosition);
            gotoSearchMsg(item);
           
        } catch( Exception e ) {
            if( LogConfig.LOG_ENABLE ) { AppLogger.logException( e ); }
        }
     }

    @Override
    public final void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
    
    public final void hideKeyboard() {
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){ AppLogger.logException(e); }
        }
    }
    
    /**
     * A null list is treated as empty. The first call creates the adapter and attaches it to the
     * ListView; later calls reuse it with new data. The current keyword and mKeyType go along with
     * the rows.
     */
    public final void updateList(ArrayList list) {
        if(list == null) {
            list = new ArrayList(0);
        }
        
        String searchKeyword = "";
        if(searchEditText != null) {
           searchKeyword = searchEditText.getText().toString();
        }
        
        if (adapter == null) {
            adapter = new SearchRoomListAdapter(this);
            adapter.setSearchListData(list, searchKeyword, mKeyType);
            listView.setAdapter(adapter);
            if (adapter != null) {
                runOnUiThread(new ActionRunnable(this, 5));
            }
        } else {
            adapter.setSearchListData(list, searchKeyword, mKeyType);
            if (adapter != null) {
                runOnUiThread(new ActionRunnable(this, 5));
            }
        }
    }
    
    public final void requestSearch() {
        String keyword = "";
        if( searchEditText != null && searchEditText.getText() != null ) {
            keyword = searchEditText.getText().toString();
        }
        // An empty keyword ends here: no dialog, no request and no stat.
        if(keyword.length() == 0) {
            return;
        }
    
        // This sets progressShowing, which stops onScroll from asking for more pages until
        // handleSearchResponse closes the dialog.
        this.showProgressDialog( getString(R.string.search_progressbar_msg ), false  ); 
    
        MsgRequestSender msgRequestSender = MsgRequestSender.getInstance();    
        msgRequestSender.requestWB_SEARCH_NEW(mContext, mKeyType, keyword, pageNo);
    
        // The stat path follows the key type; any other mKeyType sends no stat.
        if ("message".equals(mKeyType)) {
           StatHelper.sendStat(mContext, "/msgbox/search/msg");
        } else if ("room".equals(mKeyType)) {
           StatHelper.sendStat(mContext, "/msgbox/search/name");  
        }
    }
    
    /**
     * A null room or a false result from MsgListLauncher both show the same failure toast.
     */
    public final void gotoSearchMsg(MsgRoomData roomData) {
        if (roomData == null) {
            showToast(getString(R.string.msgroom_info_fail_msg));
            return;
        }

        try {
            String keyword = "";
            if (searchEditText != null && searchEditText.getText() != null) {
                keyword = searchEditText.getText().toString();
            }

            if (!MsgListLauncher.gotoSearchMsgList(mContext, roomData, keyword, mKeyType)) {
                showToast(getString(R.string.msgroom_info_fail_msg));
            }
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){ AppLogger.logException(e); }
        }
    }
    
    public final void handleEditTextEvent(CustomEditText editText, EventType eventType) {
        this.searchEditText = editText;
        // Both tabs set their own handler on the one shared edit text, and only one listener is
        // kept, so the last tab to get an event handles editor actions.
        searchEditText.setOnEditorActionListener(new SearchEditorActionHandler(this, 0));
        // Only a tab-selected event starts a search. A non-empty keyword such as "team" starts
        // over from page 1, while "" or any text with an emoji is skipped.
        if (eventType == EventType.EVENT_TYPE_TAB_SELECTED) {    
            if (this.searchEditText != null) {
                String keyword = this.searchEditText.getText().toString();

                if (!keyword.isEmpty() && !isIncludeEmoji(keyword)) {
                    items.clear();
                    pageNo = 1;
                    try { this.searchEditText.clearFocus(); } catch(Exception e) { } 
                    hideKeyboard();
                    requestSearch();
                }
            }
        }
    }
            
    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        progressShowing = true;
        super.showProgressDialog(message, cancelable);
    }
    
    @Override
    public void closeProgressDialog() {
        super.closeProgressDialog();
        progressShowing = false;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Pushes the rows already held back into the adapter when the screen returns.
        updateList(items);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
        // The first touch-drag drops focus and the keyboard so the list has the whole screen.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {            
            try { searchEditText.clearFocus(); } catch(Exception e) { }
            hideKeyboard();
        }
    }
    
    @Override
    public void onScroll(AbsListView v, int first, int visibleItem, int total) {
        
        // There is a gap between the two thresholds where nothing changes. With 8 visible rows,
        // first 9 shows the button, first 4 hides it, and first 6 leaves it as it is.
        if(first > Math.max(visibleItem, 5)) {
            showTopButton(true);
        } else if(first < 5) {
            showTopButton(false);
        }
        
        // The next page is requested when the last visible row is the last row: first 10 plus 10
        // visible equals total 20.
        if( hasMore && !progressShowing && ( (first + visibleItem) == total ) ) {
            ++pageNo;
            requestSearch();
        }
    }
    
    /**
     * Acts only when the visibility actually changes, so repeated scroll callbacks do not restart
     * the fade animation.
     */
    public final void showTopButton(boolean isShow) {
        if (isShow) {
            if (this.topButton != null && this.topButton.getVisibility() == View.GONE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
                this.topButton.setVisibility(View.VISIBLE);
                this.topButton.startAnimation(anim);
            }
        } else {
            if (this.topButton != null && this.topButton.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                this.topButton.setVisibility(View.GONE);
                this.topButton.startAnimation(anim);
            }
        }
    }
         
    public static void handleSearchResponse(SearchMsgRoomListActivity searchMsgRoomListActivity, Intent intent) {
        // The dialog is closed before the key check, so this tab's dialog is cleared whichever tab
        // the response was for.
        searchMsgRoomListActivity.closeProgressDialog();
        // A missing RESULT_CODE reads as -1, which is treated like any other code that is not 100.
        int resultCode = intent.getIntExtra("RESULT_CODE", -1);
        String searchKey = intent.getStringExtra("keyType");
        if (!searchMsgRoomListActivity.mKeyType.equals(searchKey)) {
            return;
        }
        searchMsgRoomListActivity.receivedData = intent.getParcelableArrayListExtra("MSG_DATA");
        searchMsgRoomListActivity.hasMore = intent.getBooleanExtra("IsMore", true);
        intent.getStringExtra("keyword");
    
        if (searchMsgRoomListActivity.mKeyType.equals(searchKey)) {
           if (searchMsgRoomListActivity.receivedData != null && searchMsgRoomListActivity.receivedData.size() > 0) {
                ArrayList dataList = searchMsgRoomListActivity.receivedData;

                // A code other than 100 that still carries rooms shows a notice, but those rooms
                // are appended anyway.
                if (resultCode != 100) {
                    if(searchMsgRoomListActivity.toast4 == null) {
                        searchMsgRoomListActivity.toast4 = Toast.makeText(searchMsgRoomListActivity, searchMsgRoomListActivity.getString(R.string.gallery_no_data),
                                Toast.LENGTH_SHORT);
                    } else {
                        searchMsgRoomListActivity.toast4.setText(searchMsgRoomListActivity.getString(R.string.gallery_no_data));
                    }
    
                    if(!searchMsgRoomListActivity.isFinishing()) {
                        searchMsgRoomListActivity.toast4.show();
                    }
    
                    searchMsgRoomListActivity.closeProgressDialog();
                }
                for(Object room : dataList) {
                    // Each raw room is wrapped as MsgRoomData with -1L and added after the rows of
                    // earlier pages.
                    searchMsgRoomListActivity.items.add(new MsgRoomData(searchMsgRoomListActivity.mContext, (BrariNorMsgRoom)room, -1L));
                }            
                searchMsgRoomListActivity.updateList(searchMsgRoomListActivity.items);  
                searchMsgRoomListActivity.emptyView.setVisibility(View.GONE);
            } else {
                // An empty first page clears the old rows; an empty later page keeps the rows
                // already shown.
                if (searchMsgRoomListActivity.pageNo == 1 && searchMsgRoomListActivity.adapter != null) {
                    searchMsgRoomListActivity.items = new ArrayList(0);
                    searchMsgRoomListActivity.updateList(searchMsgRoomListActivity.items);
                }
                // The empty view appears only when nothing at all is listed, not when a later page
                // simply comes back empty.
                if (searchMsgRoomListActivity.adapter == null || searchMsgRoomListActivity.adapter.getCount() == 0) {
                    searchMsgRoomListActivity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Searches conversations by message text or by room and lists the results under a search bar,
 * which is the list view's header row. The typed text and searchType ("message" or "room") go out
 * as paged requests through ReadReceiptSender.requestSearch. onSearchResponse appends each page to
 * searchResults and shows it through SearchResultAdapter, which the first response creates.
 * resetSearch starts over at page 1, and scrolling to the last row while hasMoreResults is set
 * asks for the next page. isSearchLoading is set on each send and cleared on each response, so
 * onScroll sends no new page while one is outstanding.
 */
package com.drabenia.android.brarinor.uc3.msg.search;

import Uxpp.UC.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.util.ListViewUtil;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.msg.manager.MessageRoomManager;
import com.drabenia.android.brarinor.uc3.msg.manager.MessageStatusUtil;
import com.drabenia.android.brarinor.uc3.msg.manager.ReadReceiptSender;
import com.drabenia.android.brarinor.uc3.msg.manager.RoomIntentBuilder;
import com.drabenia.android.brarinor.uc3.msg.data.RoomData;
import com.drabenia.android.brarinor.uc3.msg.view.RoomListAdapter;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;

import java.util.ArrayList;

public class SearchMsgRoomListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Holds "message" or "room". The two type labels change it, and every request and every
     * adapter update passes it along.
     */
    String searchType = "message";
    SearchBarView searchView = null;
    private EditText searchEdit = null;
    private SearchTextWatcher searchTextWatcher = null;
    RelativeLayout searchButtonLayout = null;
    TextView searchButtonText = null;
    TextView emptySearchText = null;
    ListView roomListView = null;
    private ImageButton upArrowButton = null;
    private InputMethodManager inputMethodManager = null;
    RoomListAdapter roomAdapter = null;
    SearchResultAdapter searchResultAdapter = null;
    /**
     * The one-based page of the current search. resetSearch sets it back to 1, and onScroll raises
     * it before each next-page request.
     */
    int pageNumber = 1;
    /**
     * When true at the time of a response, onSearchResponse shows a toast for the result code and
     * then clears it.
     */
    boolean isRequestPending = false;
    boolean isSearchLoading = false;
    ArrayList roomList = new ArrayList();
    boolean hasMoreResults = false;
    /**
     * Grows by one page per response. resetSearch empties it, and clearSearchResults swaps in a
     * new empty list.
     */
    ArrayList searchResults = new ArrayList();


    private ResponseReceiver responseReceiver = null;
    ProgressDialog progressDialog = null;
    Toast toast = null;
	/**
	 * Shown and reset to 0 by onSearchResponse on result 100.
	 */
	int newMessageCount = 0;

    static void dismissProgressDialog(SearchMsgRoomListActivity activity) {
        // Nulling the field makes requestSearch build a fresh dialog next time.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    static void clearSearchResults(SearchMsgRoomListActivity activity) {
        // Does nothing until the first response has created the adapter, then re-attaches it with
        // an empty list and empty search text.
        if (activity.searchResultAdapter != null) {
            activity.searchResults = new ArrayList(0);
            activity.searchResultAdapter.setData(activity.searchResults, "", activity.searchType);
            activity.roomListView.setAdapter(activity.searchResultAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_msgroom_list);
        searchView = new SearchBarView(mContext);
        searchView.setOnClickListener(this);
        
        // The edit field lives in the header view, so it is looked up through searchView, not the
        // activity layout.
        searchEdit = (EditText)searchView.findViewById(R.id.search_detail);
        searchEdit.setOnClickListener(this);
        searchEdit.setHint(getString(R.string.message_search_hint));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchButtonLayout = (RelativeLayout) findViewById(R.id.search_btn_layout);
        searchButtonLayout.setOnClickListener(this);
        searchButtonLayout.setVisibility(View.GONE);

        searchButtonText = (TextView) findViewById(R.id.search_btn_txt);        

        upArrowButton = (ImageButton) findViewById(R.id.list_up_arrow);
        upArrowButton.setOnClickListener(this);

        roomListView = (ListView) findViewById(R.id.search_message_room_list);
        // The header occupies list position 0, which is why onItemClick subtracts one.
        roomListView.addHeaderView(searchView);
        roomListView.setOnScrollListener(this);
        roomListView.setOnItemClickListener(this);
        // The one-pixel divider is applied only when getDensity returns something other than -1.0
        // and no more than 1.0.
        if (NetworkUtil.getDensity(this) != -1.0f && 1.0 >= NetworkUtil.getDensity(this)) {
        	roomListView.setDivider(new ColorDrawable(androidx.core.content.ContextCompat.getColor(mContext, R.color.list_divider)));
        	roomListView.setDividerHeight(1);
        }
        
        emptySearchText = (TextView) findViewById(R.id.empty_search_txt);
        emptySearchText.setVisibility(View.GONE);

        // Must run after searchView is created, because resetSearchFocus dereferences
        // searchView.searchInput without a null check.
        resetSearchFocus();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");

        // A failed registration is ignored; the unregister in onDestroy is likewise wrapped in
        // try.
        try {
            responseReceiver = new ResponseReceiver(this);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, intentFilter);
        } catch (Exception e) {
        }

        if (searchEdit != null) {
            // The watcher is created once and kept in a field, so onDestroy removes the same
            // instance that was added.
            if (searchTextWatcher == null) {
                searchTextWatcher = new SearchTextWatcher(this);
            }
            searchEdit.addTextChangedListener(searchTextWatcher);
        }

        // Passing zero for both animations removes the opening transition; onPause does the same
        // when leaving.
        overridePendingTransition(0, 0);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        String roomNameFilter = searchView != null ? searchView.getSearchText() : "";
        
        // On every resume the room manager is refreshed, filtered by the current search text.
        MessageRoomManager.getInstance(mContext).refreshRoomList(mContext, roomNameFilter);
        
        ArrayList roomArray = new ArrayList(0);
        
	 	// The first resume attaches a room adapter built on an empty list. Later resumes empty it
	 	// and post ResumeRefreshRunnable to the UI thread.
	 	if (roomAdapter == null) {
	 		roomAdapter = new RoomListAdapter(this, (ArrayList)roomArray.clone(), false);	 		
	 		roomListView.setAdapter(roomAdapter);
	 	} else {
	 		roomAdapter.setItems(roomArray);
	 		if (roomAdapter != null) {
	 			runOnUiThread(new ResumeRefreshRunnable(this));
	 		}
	 	}
    }

    @Override
    public void onPause() {
        super.onPause();
        
        hideKeyboard();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
    	
    	super.onDestroy();

        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(searchTextWatcher);
        }

        if (responseReceiver != null) {
            try {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
            case R.id.search_btn_layout:
            {
                BuddyActionHelper.startSearch(this,
                        (this.searchView != null && this.searchView.getSearchText() != null) ? this.searchView
                                .getSearchText() : "");
            }
                break;

            case R.id.list_up_arrow: {
                if (roomListView != null && roomListView.getCount() > 0) {
                    ListViewUtil.stopScrolling(roomListView);
                    // scroll to top
                    roomListView.setSelection(0);
                }
            }
                break;            

            case R.id.txt_search_message: {
                // Switching type updates the bar and restarts the search from page 1 with the same
                // text.
                searchType = "message";
                if(this.searchView != null) {
                    this.searchView.setSearchType(searchType);
                }
                resetSearch();    
            }
                break;

            case R.id.txt_search_room: {
                searchType = "room";
                if(this.searchView != null) {
                    this.searchView.setSearchType(searchType);
                }
                resetSearch();                
            }
                break;

            case R.id.search_detail:
                showKeyboard();
                break;
            case R.id.search_cancel:
                // Cancel closes the screen when the text is empty. With text, it only clears the
                // field, and the text watcher sees that change.
                if(this.searchView != null) {
                	String searchText = this.searchView.getSearchText();
                	if (TextUtils.isEmpty(searchText)) {
                		this.finish();
                	} else if (this.searchView.searchInput != null) {
                		this.searchView.searchInput.setText("");
                	}                    
                }
                break;
            }
        }
    }
    
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is the search header. Example: the first result row arrives as position 1 and
		// is read as adapter index 0.
		if (position > 0) {
	        int listPosition = position - 1;
	
	        RoomData room = searchResultAdapter == null ? null : searchResultAdapter.getRoom(listPosition);
	        
	        if (room != null) {
    			try {
		            // 로그 - 메시지 탭의 대화 목록에 표시되는 각각의 대화방을 선택한 경우
		    		String searchKey = "";
		    		if (searchView != null && searchView.getSearchText() != null) {
		    			searchKey = searchView.getSearchText(); 
		    		}
	    			Context context = mContext;
		    		boolean result = false;
					if (room != null && !TextUtils.isEmpty(room.roomKey)) {
						boolean isGroupMessage = MessageStatusUtil.isGroupRoom(room.roomKey);
						String roomKey = room.roomKey;
						long unreadCount = room.getUnreadCount();
						ArrayList memberList = room.getMemberList(context);
						RoomData roomInfo = MessageRoomManager.getInstance(context).findRoom(room.roomKey);
						
						// A one-to-one room that MessageRoomManager does not know opens with an
						// empty key and no unread count, so the room intent rests on the member
						// list alone.
						if (!isGroupMessage && roomInfo == null) {
							roomKey = "";
							unreadCount = 0;
						}
						
						com.drabenia.android.brarinor.lib.stats.PageTracker.trackPage(context, "/room/from_message_tab");	
						
						context.startActivity(RoomIntentBuilder.createRoomIntent(context, roomKey, false, memberList,
								searchKey, unreadCount, null));
		    			
		    			result = true;
		    		} 
					
					// Reached only when the room key is empty. An exception anywhere in this block
					// is swallowed with no message.
					if (!result) {
		    			showToast("존재하지 않는 방입니다.");
		    		}
    			} catch (Exception e) {
    			}
	        }
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The up arrow appears once more than max(visibleItemCount, 5) rows have scrolled above
		// the top, and hides again when the first visible item is below 5. Example: with 8 rows
		// visible, first item 6 changes nothing and first item 9 shows it.
		if (firstVisibleItem > Math.max(visibleItemCount, 5)) {
            this.setUpArrowVisible(true);
        } else if (firstVisibleItem < 5) {
            this.setUpArrowVisible(false);
        }

        // When the last row is visible, hasMoreResults is set and no search is loading, the page
        // number is raised before the request.
        final boolean lastItemVisible = hasMoreResults && firstVisibleItem + visibleItemCount == totalItemCount;
        // Example: first item 12 plus 8 visible rows equals a total of 20, so the last row is
        // showing; the header row counts toward totalItemCount.
        if (lastItemVisible && !isSearchLoading) {
        	pageNumber+=1;
            requestSearch();
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        // Image loading pauses while a finger drags the list and resumes when the list is idle; a
        // fling leaves it as it is.
        case SCROLL_STATE_IDLE:
        	app.image.loader.ImageLoader.resume();
            break;

        case SCROLL_STATE_TOUCH_SCROLL:
        	app.image.loader.ImageLoader.pause();
        	hideKeyboard();
            break;
		}		
	}
	
    private void setUpArrowVisible(boolean isVisible) {
        if (isVisible) {
            // Checking the current visibility means the fade plays only on a real change, even
            // though onScroll calls this on every scroll event.
            if (upArrowButton != null && upArrowButton.getVisibility() == View.GONE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.indexer_fade_in);
                upArrowButton.setVisibility(View.VISIBLE);
                upArrowButton.startAnimation(anim);
            }
        } else {
            if (upArrowButton != null && upArrowButton.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.indexer_fade_out);
                upArrowButton.setVisibility(View.GONE);
                upArrowButton.startAnimation(anim);
            }
        }
    }

    @Override
    public boolean onSearchRequested() {
        resetSearchFocus();

        return super.onSearchRequested();
    }

    private void resetSearchFocus() {        
    	searchView.searchInput.requestFocus();
        // The jump to the top happens only once the list has child views.
        if (roomListView != null && roomListView.getChildCount() > 0) {
            roomListView.setSelection(0);
        }        
        showKeyboard();
    }

    final void resetSearch() {
        // The list is emptied and the adapter refreshed before the page-1 request goes out, so
        // earlier rows are cleared before the new ones arrive.
        searchResults.clear();
        pageNumber = 1;
        this.refreshAdapter();
        this.requestSearch();
        this.hideKeyboard();
    }

    private void showKeyboard() {
        try {
            searchEdit.requestFocus();
            // The input manager is looked up once and cached. Any exception here is ignored.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.showSoftInput(searchEdit, 0);
        } catch (Exception e) {
            // ignore
        }
    }

    private void hideKeyboard() {
        try {
            searchEdit.clearFocus();
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        } catch (Exception e) {
            // ignore
        }
    }

    final void refreshAdapter() {
        // Does nothing until the first response has created searchResultAdapter; the refresh is
        // posted through runOnUiThread.
        if (searchResultAdapter != null) {
            this.runOnUiThread(new RefreshAdapterRunnable(this));
        }
    }

    private void requestSearch() {
    	String searchText = "";
    	if(searchView != null && searchView.getSearchText() != null) {
    		searchText = searchView.getSearchText();    		
    	}
    	// Empty text sends nothing and leaves isSearchLoading and the progress dialog untouched.
    	if (searchText.length() == 0){
    		return;
    	}
    
        if (!isFinishing()) {
            // One dialog is reused until dismissProgressDialog clears the field. It is shown only
            // while the activity is not finishing.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("검색 중 입니다.");
            }
            progressDialog.show();         
        }

        // Set before the request goes out, so onScroll asks for no further page until
        // onSearchResponse clears it.
        isSearchLoading = true;
        ReadReceiptSender.prepare();
    	ReadReceiptSender.requestSearch(mContext, searchType, searchText, pageNumber);
    }

    final void showNoNewToast() {
        // A single Toast is reused, so a new message replaces the previous text instead of queuing
        // another toast.
        if (toast != null) {
            toast.setText(R.string.message_no_new);
        } else {
            toast = Toast.makeText(this, R.string.message_no_new, Toast.LENGTH_SHORT);
        }
        if (!isFinishing()) {
            toast.show();
        }
    }    

    /** 검색 응답으로 받은 대화방을 결과 목록에 추가하고 화면 갱신 */
    static void onSearchResponse(SearchMsgRoomListActivity activity, ArrayList rooms, int resultCode) {
        // Cleared first, so the next scroll to the end can request another page.
        activity.isSearchLoading = false;
        int size = rooms.size();
        for (int index = 0; index < size; index++) {
            // Each entry is cast to BrariNorMsgRoom before being wrapped in RoomData. The new page
            // is appended after the pages already loaded.
            activity.searchResults.add(new RoomData(activity.mContext, (BrariNorMsgRoom) rooms.get(index)));
        }
        if (activity.isRequestPending) {
            // Result 100 with newMessageCount above zero shows that count and resets it. Result
            // 100 with no new messages, and result 202, show message_no_new. Any other code shows
            // request_fail.
            if (resultCode == 100) {
                int newCount = activity.newMessageCount;
                if (newCount > 0) {
                    activity.newMessageCount = 0;
                    if (activity.toast != null) {
                        activity.toast.setText(String.format(activity.getString(R.string.message_new_receive),
                                Integer.valueOf(newCount)));
                    } else {
                        activity.toast = Toast.makeText(activity,
                                String.format(activity.getString(R.string.message_new_receive), Integer.valueOf(newCount)),
                                Toast.LENGTH_SHORT);
                    }
                    if (!activity.isFinishing()) {
                        activity.toast.show();
                    }
                } else {
                    activity.showNoNewToast();
                }
            } else if (resultCode == 202) {
                activity.showNoNewToast();
            } else {
                if (activity.toast == null) {
                    activity.toast = Toast.makeText(activity, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT);
                } else {
                    activity.toast.setText(activity.getString(R.string.request_fail));
                }
                if (!activity.isFinishing()) {
                    activity.toast.show();
                }
            }
            activity.isRequestPending = false;
        }
        ArrayList results = activity.searchResults;
        if (results == null) {
            results = new ArrayList(0);
        }
        String searchText = "";
        if (activity.searchView != null) {
            searchText = activity.searchView.getSearchText();
        }
        // The first response creates the results adapter and attaches it to the list. Later
        // responses give it the grown list and post a refresh.
        if (activity.searchResultAdapter == null) {
            activity.searchResultAdapter = new SearchResultAdapter(activity);
            activity.searchResultAdapter.setData(results, searchText, activity.searchType);
            activity.roomListView.setAdapter(activity.searchResultAdapter);
        } else {
            activity.searchResultAdapter.setData(results, searchText, activity.searchType);
            activity.refreshAdapter();
        }
    }
}

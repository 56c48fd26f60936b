/*
 * Builds a search header from an inflated layout with message and room tabs, a text input and a
 * cancel button. Clicks on the tabs, input and cancel button all reach this view's onClick, which
 * passes them to the listener set through setOnClickListener, so callers tell them apart by the
 * clicked view. setSearchType switches the selected tab and input hint, and getSearchText reads
 * the query.
 */
package com.drabenia.android.brarinor.uc3.msg.search;

import Uxpp.UC.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchMsgRoomListHeaderLayout extends LinearLayout implements View.OnClickListener{

    private Context context;
    protected TextView messageTab;
    protected TextView roomTab;
    EditText searchInput;
    
    // Receives clicks from the search tabs, the search input field and the cancel button
    private OnClickListener clickListener;
    
    public SearchMsgRoomListHeaderLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SearchMsgRoomListHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout places the inflated children inside it, so the findViewById
        // calls below can find them.
        inflater.inflate(R.layout.search_msgroom_list_header, this, true);
        
        messageTab = (TextView) findViewById(R.id.txt_search_message);
        messageTab.setOnClickListener(this);
        // The message tab starts selected, but the input keeps the layout's own hint until
        // setSearchType is called.
        messageTab.setSelected(true);
        roomTab = (TextView) findViewById(R.id.txt_search_room);
        roomTab.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_detail);
        searchInput.setCompoundDrawablePadding(2);
        searchInput.setFocusable(true);
        searchInput.setOnClickListener(this);
                
        ImageButton searchCancel = (ImageButton) findViewById(R.id.search_cancel);
        searchCancel.setOnClickListener(this);
    }
    
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        // Besides keeping the listener for forwarded child clicks, this also registers it for
        // clicks on the header itself.
        super.setOnClickListener(l);
    }

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }
    
    public void setSearchType(String type){
       
        // Calling equals on the literal lets a null type fall to the room branch, so any value
        // other than "message" selects rooms.
        if("message".equals(type)){
            searchInput.setHint(context.getString(R.string.search_hint_message));
            messageTab.setSelected(true);
            roomTab.setSelected(false);
        }else{
            searchInput.setHint(context.getString(R.string.search_hint_room));
            messageTab.setSelected(false);
            roomTab.setSelected(true);
        }
        
    }
    
    public String getSearchText(){
        return searchInput.getText().toString();
    }
}

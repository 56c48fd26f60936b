/*
 * Horizontal strip of selected buddies, with a hint panel shown in place of an empty list. Adds,
 * bulk sets and removals go to the BuddyListAdapter created in the constructor, and each one
 * adjusts the hint's visibility. Additions and sets also schedule a scroll to the end. Button
 * events from list items reach whatever BuddyButtonListener is handed to the adapter.
 */
package com.drabenia.android.brarinor.uc3.buddy.view;

import app.buddy.ActionRunnable;
import app.buddy.BuddyButtonListener;
import app.buddy.BuddyListAdapter;
import app.log.AppLogger;
import app.log.LogConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;

import java.util.ArrayList;

public class BuddyInnerLayout extends RelativeLayout {
    public final RecyclerView recyclerView;
    public final BuddyListAdapter adapter;
    public final ConstraintLayout hintLayout;

    public BuddyInnerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.buddy_inner_layout, this, true);


        recyclerView = findViewById(R.id.buddy_edit_list_buddy_list);

        hintLayout =  findViewById(R.id.buddy_inner_hint_layout);
        View hintImg = hintLayout.findViewById(R.id.buddy_inner_hint_img);
        // Only the hint image is hidden here. The rest of the hint layout keeps its own visibility
        // until setHintVisibility changes it.
        hintImg.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BuddyListAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void scrollToLast() {
        try {
            // 약간의 딜레이를 주도록 한다.
            if (recyclerView != null) {
                // The scroll runs as an ActionRunnable with code 0, posted 100 ms later instead of
                // immediately. Any exception while posting is only logged, and only when logging
                // is enabled.
                recyclerView.postDelayed(new ActionRunnable(this, 0), 100);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public void addBuddyItem(final BuddyListEditActivity.SelectedBuddy item) {
        setHintVisibility(GONE);
        adapter.addItem(item);
        scrollToLast();
    }

    public void addBuddyItems(final ArrayList<BuddyListEditActivity.SelectedBuddy> items) {
        setHintVisibility(GONE);
        adapter.addItems(items);
        scrollToLast();
    }

    public void removeBuddyItem(int position) {
        adapter.removeItem(position);// 기존 리스트에서 버디를 삭제한다.
        // The hint comes back only when this removal leaves the list empty.
        if(adapter.getListItems().size()==0){
            setHintVisibility(VISIBLE);
        }
    }

    public void removeBuddyItem(String cmn) {
        // Linear scan comparing each item's buddy cmn with the given value. Only the first match
        // is removed, and no match leaves the list unchanged.
        for (int i = 0; i < adapter.getListItems().size(); i++) {
            if (adapter.getListItems().get(i).mBuddy.cmn.equals(cmn)) {
                removeBuddyItem(i);
                return;
            }
        }
    }

    public void setBuddyInnerLayout(ArrayList<BuddyListEditActivity.SelectedBuddy> items) {
        // Null and empty input both show the hint. The list, null included, is still passed to the
        // adapter.
        if(items == null || items.size() == 0) {
            setHintVisibility(VISIBLE);
        } else {
            setHintVisibility(GONE);
        }
        adapter.setListItems(items);
        scrollToLast();
    }

    public void setHintVisibility(int visibility) {
        hintLayout.setVisibility(visibility);
    }

    public void setOnBuddyButtonListener(BuddyButtonListener listener) {
        adapter.setButtonListener(listener);
    }
}

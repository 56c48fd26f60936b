/*
 * Footer button view for the buddy contact edit screen. It inflates a single TextView and routes
 * that view's clicks to a ViewClickHandler built with this view and code 0. Callers can switch the
 * label between a count-based save text and the leave text. The type passed at construction is
 * fixed for the view's lifetime, and the XML constructor always uses 1.
 */
package com.drabenia.android.brarinor.uc3.buddy.view;

import app.buddy.BuddyContactEditListener;
import app.buddy.ViewClickHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

public class BuddyContactEditFooterLayout extends LinearLayout {
    public final Context context;
    public final byte type; // 버튼 타입
    public BuddyContactEditListener listener = null;

    public TextView button = null;

    public BuddyContactEditFooterLayout(final Context context, byte type) {
        super(context);
        this.context = context;
        this.type = type;

        initView();
    }

    public BuddyContactEditFooterLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.type = 1;

        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view lets the findViewById below search the inflated children.
        // initView must run before setButtonText, which dereferences button.
        inflater.inflate(R.layout.buddy_contact_edit_footer_layout, this, true);
        button = findViewById(R.id.buddy_contact_edit_footer);
        button.setOnClickListener(new ViewClickHandler(this, 0));

        // 타입별 버튼 텍스트 설정
        switch (type) {
        // Every branch, default included, sets the same leave-room string, so the starting label
        // is the same whatever the type.
        case 4:
            button.setText(R.string.msg_do_leave_room_btn_leave);
            break;
        case 3:
            button.setText(R.string.msg_do_leave_room_btn_leave);
            break;
        case 2:
            button.setText(R.string.msg_do_leave_room_btn_leave);
            break;
        case 1:
            button.setText(R.string.msg_do_leave_room_btn_leave);
            break;
        default:
            button.setText(R.string.msg_do_leave_room_btn_leave);
            break;
        }
    }

    /**
     * A positive count is formatted into the save string, so a count of 3 passes 3 into that
     * format. Zero or a negative count restores the leave label.
     */
    public void setButtonText(int count) {
        if(count > 0) {
            button.setText(String.format(context.getString(R.string.nate_contacts_save),count));
        } else {
            button.setText(context.getString(R.string.msg_do_leave_room_btn_leave));
        }
    }

    public void setOnBuddyContactEditListener(BuddyContactEditListener listener) {
        this.listener = listener;
    }
}

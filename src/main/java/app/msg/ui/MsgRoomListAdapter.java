/*
 * List adapter that shows message rooms from its own copy of the given list and highlights at most
 * one checked room. Replacing the data copies the list and tells a hosting MRoomListActivity
 * whether the list is empty. Setting the checked room triggers a redraw, and getView marks the row
 * whose room number matches.
 */
package app.msg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

import java.util.ArrayList;

public class MsgRoomListAdapter extends BaseAdapter {
    public MsgRoomData checkedRoom;
    public Context context;
    public boolean selectable;
    public ArrayList roomList;

    /**
     * A null list throws on clone; the copy is shallow, so later edits to the caller's list do not
     * show until setMsgRoomListData is called again.
     */
    public MsgRoomListAdapter(Context context, ArrayList<MsgRoomData> roomList, boolean selectable) {
        this.context = null;
        this.selectable = false;
        this.checkedRoom = null;
        this.roomList = new ArrayList();
        this.context = context;
        this.selectable = selectable;
        setMsgRoomListData(roomList);
    }

    @Override
    public int getCount() {
        if (this.roomList == null) {
            return 0;
        }
        return this.roomList.size();
    }

    @Override
    public MsgRoomData getItem(int position) {
        try {
            // An out-of-range position yields null, and getView then leaves the recycled row's
            // previous contents in place.
            return (MsgRoomData) this.roomList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public MsgRoomData getCheck() {
        return this.checkedRoom;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgRoomViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            convertView = inflater.inflate(2131493217, parent, false);
            holder = new MsgRoomViewHolder(this.context, convertView, this.selectable ? 2 : 0);
            convertView.setTag(holder);
        } else {
            holder = (MsgRoomViewHolder) convertView.getTag();
        }
        MsgRoomData rd = getItem(position);
        if (rd != null) {
            // Rows match the checked room by mRoomIDNo, not by object identity, so an equal room
            // from a refreshed list stays highlighted.
            holder.setMsgRoomView(rd, this.checkedRoom != null && this.checkedRoom.mRoomIDNo == rd.mRoomIDNo);
        }
        return convertView;
    }

    public void setMsgRoomListData(ArrayList<MsgRoomData> roomList) {
        this.roomList = (ArrayList) roomList.clone();
        if (this.roomList != null && (this.context instanceof MRoomListActivity)) {
            ((MRoomListActivity) this.context).setViewNoneMsgCase(this.roomList.isEmpty());
        }
    }

    public void setCheck(MsgRoomData roomData) {
        this.checkedRoom = roomData;
        notifyDataSetChanged();
    }
}

/*
 * List adapter that shows a copy of a message room list, reusing row views through a
 * MsgRoomViewHolder stored in each row's tag. The manager passed to the constructor, the close
 * listener setter and hideLoadingDialog have no effect here.
 */
package app.msg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

public class MsgRoomCloseListAdapter extends BaseAdapter {
    public Context context = null;
    /**
     * Holds a clone of the list last given to setItemList. It starts empty, so no rows show until
     * then.
     */
    public ArrayList<?> mMsgRoomList = new ArrayList();

    public MsgRoomCloseListAdapter(Context context, MsgRoomManager manager) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (this.mMsgRoomList == null) {
            return 0;
        }
        return this.mMsgRoomList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnMsgRoomCloseListener(MsgRoomCloseListener listener) {
    }

    public void hideLoadingDialog() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgRoomViewHolder holder;
        View convertView2;
        // A new row is inflated once and paired with a holder kept as its tag. A recycled row
        // reuses that holder instead of looking up views again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            convertView2 = inflater.inflate(R.layout.msgroom_view_item, parent, false);
            holder = new MsgRoomViewHolder(this.context, convertView2, 1);
            convertView2.setTag(holder);
        } else {
            convertView2 = convertView;
            holder = (MsgRoomViewHolder) convertView.getTag();
        }
        // If getItem returns null, the row is returned unbound and keeps whatever it showed
        // before.
        MsgRoomData item = getItem(position);
        if (item != null) {
            holder.setMsgRoomView(item, false);
        }
        return convertView2;
    }

    @Override
    public MsgRoomData getItem(int position) {
        try {
            // An out-of-range position, or an element that is not a MsgRoomData, throws here and
            // is reported as null.
            return (MsgRoomData) this.mMsgRoomList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setItemList(ArrayList<MsgRoomData> msgRoomList, String userID) {
        // The clone is shallow: later changes to the caller's list do not show, but the room
        // objects are shared. A null list throws NullPointerException.
        this.mMsgRoomList = (ArrayList) msgRoomList.clone();
    }
}

/*
 * List adapter for room search results. setSearchListData stores a shallow copy of the list along
 * with the search word and room type. getView inflates a row or reuses one, keeps its
 * SearchRoomItemHolder in the view tag, and binds it with those values.
 */
package roomsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

public class SearchRoomListAdapter extends BaseAdapter {
    public Context context = null;
    public ArrayList<MsgRoomData> roomList = new ArrayList<>();
    public String roomType = null;
    public String searchWord = null;

    public SearchRoomListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        ArrayList<MsgRoomData> arrayList = this.roomList;
        // A null list counts as empty.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public MsgRoomData getItem(int i) {
        // Positions out of range return null instead of throwing.
        try {
            return this.roomList.get(i);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SearchRoomItemHolder searchRoomItemHolder;
        if (view == null) {
            Context context = this.context;
            view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2131493222, viewGroup, false);
            searchRoomItemHolder = new SearchRoomItemHolder(context, view);
            // A recycled row reuses the holder stored in its tag, so findViewById runs only once
            // for each inflated row.
            view.setTag(searchRoomItemHolder);
        } else {
            searchRoomItemHolder = (SearchRoomItemHolder) view.getTag();
        }
        searchRoomItemHolder.setSearchMsgRoomView(getItem(position), this.searchWord, this.roomType);
        return view;
    }

    public void setSearchListData(ArrayList<MsgRoomData> arrayList, String searchWord, String roomType) {
        // Because the list is copied, later changes to the caller's list do not affect the rows
        // until data is set again; this method does not notify the adapter of the change.
        this.roomList = (ArrayList) arrayList.clone();
        this.searchWord = searchWord;
        this.roomType = roomType;
    }
}

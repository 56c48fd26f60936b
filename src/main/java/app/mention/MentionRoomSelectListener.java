/*
 * Reacts to a pick in the activity's room spinner by storing the chosen room's ID text on the
 * activity and then reloading it. When nothing is selected, roomId and the list stay as they were.
 */
package app.mention;

import android.view.View;
import android.widget.AdapterView;

import com.drabenia.android.brarinor.uc3.common.view.SpinnerView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;

public final class MentionRoomSelectListener implements AdapterView.OnItemSelectedListener {
    
    public MentionRoomSelectListener(MentionListActivity activity) {
        this.activity = activity;
    }

    public final MentionListActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // roomId becomes null when the activity has no roomAdapter or the item at pos is null, and
        // reload still runs in that case.
        String roomIDText = null;

        SpinnerView.SpinnerAdapter adapter = this.activity.roomAdapter;

        if (adapter != null) {
            MsgRoomData msgRoomData = (MsgRoomData) adapter.getItem(pos);

            if (msgRoomData != null) {
                roomIDText = msgRoomData.mRoomIDText;
            }
        }

        // roomId must be set first, because reload runs right after and depends on it.
        this.activity.roomId = roomIDText;
        this.activity.reload();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

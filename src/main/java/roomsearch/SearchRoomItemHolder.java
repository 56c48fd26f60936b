/*
 * Holds the views of one row in the room search result list and fills them from a MsgRoomData. The
 * constructor looks the views up once. setSearchMsgRoomView is then called on each bind with the
 * current search word and room type. It sets the profile image, the title, an optional count, a
 * date in one of two positions and the last message, which is highlighted when it contains the
 * search word.
 */
package roomsearch;

import app.message.MsgUtil;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import app.async.StringUtil;

import app.prefs.LoginUtils;

public class SearchRoomItemHolder {
    public final Context context;
    public EmoticonSpanManager emoticonManager = null;
    public TextView firstDateView = null;
    public TextView lastMessageView = null;
    public TextView countView = null;
    public ProfileViewImpl profileView = null;
    public TextView titleView = null;
    public ConstraintLayout rootLayout = null;
    public String roomType = null;
    public String searchWord = null;
    public TextView secondDateView = null;

    public SearchRoomItemHolder(Context context, View view) {
        this.context = context;
        LoginUtils.getBrariNorUser(context);
        this.emoticonManager = EmoticonSpanManager.getInstance(this.context);
        initView(view);
    }

    public void initView(View view) {
        this.profileView = (ProfileViewImpl) view.findViewById(2131297438);
        this.titleView = (TextView) view.findViewById(2131297441);
        TextView textView = (TextView) view.findViewById(2131297434);
        this.countView = textView;
        // The count stays hidden until a bind finds a count to show.
        textView.setVisibility(View.GONE);
        this.secondDateView = (TextView) view.findViewById(2131297423);
        this.firstDateView = (TextView) view.findViewById(2131297365);
        this.lastMessageView = (TextView) view.findViewById(2131297030);
        this.rootLayout = (ConstraintLayout) view.findViewById(2131297436);
    }

    public void setSearchMsgRoomView(MsgRoomData msgRoomData, String searchWord, String roomType) {
        Context context = this.context;
        this.searchWord = searchWord;
        this.roomType = roomType;
        ProfileViewImpl profileViewImpl = this.profileView;
        Integer num = 0;
        String roomId = msgRoomData.mRoomIDText;
        // The room ID also decides whether the self-room profile image is used.
        profileViewImpl.setProfileImage(context, num, num, roomId, MsgUtil.isSelfRoom(roomId), msgRoomData.isSecretRoom(context), null);
        this.titleView.setText(msgRoomData.getDisplayRoomTitle(context));
        // An empty display count hides the count view; otherwise the view is shown with that text.
        if (TextUtils.isEmpty(msgRoomData.getDisplayRoomRefCount(context))) {
            this.countView.setVisibility(View.GONE);
        } else {
            this.countView.setVisibility(View.VISIBLE);
            this.countView.setText(msgRoomData.getDisplayRoomRefCount(context));
        }
        // A result with three parts holds a position flag and then two texts. Flag "0" shows the
        // first date view and flag "1" shows the second. Both views get both texts, and the other
        // view becomes INVISIBLE so it keeps its space.
        String[] displayLastDateTime = MsgUtil.getDisplayLastDateTime(context, msgRoomData.mLastDate);
        if (displayLastDateTime != null && displayLastDateTime.length == 3 && "0".equals(displayLastDateTime[0])) {
            this.firstDateView.setText(displayLastDateTime[1]);
            this.secondDateView.setText(displayLastDateTime[2]);
            this.firstDateView.setVisibility(View.VISIBLE);
            this.secondDateView.setVisibility(View.INVISIBLE);
        } else if (displayLastDateTime != null && displayLastDateTime.length == 3 && "1".equals(displayLastDateTime[0])) {
            this.firstDateView.setText(displayLastDateTime[1]);
            this.secondDateView.setText(displayLastDateTime[2]);
            this.firstDateView.setVisibility(View.INVISIBLE);
            this.secondDateView.setVisibility(View.VISIBLE);
        } else {
            // Any other result, null included, falls back to one formatted date in the second
            // view, with the first view cleared.
            String displayLastDate = MsgUtil.getDisplayLastDate(context, msgRoomData.mLastDate);
            this.firstDateView.setText("");
            this.secondDateView.setText(displayLastDate);
            this.firstDateView.setVisibility(View.INVISIBLE);
            this.secondDateView.setVisibility(View.VISIBLE);
        }
        int contentType = msgRoomData.mLastContentType;
        String lastMessage = msgRoomData.mLastMessage;
        int reqType = msgRoomData.mLastReqType;
        // A message that is not blank is rendered with emoticon spans. Highlighting applies only
        // when the room type is not "room" and the message contains the search word, compared
        // case-insensitively; for example, "Hello" matches "ELL".
        if (!StringUtil.isNullOrBlank(lastMessage)) {
            Spannable emoticonSpannableRoom = EmoticonSpanManager.getInstance(context).getEmoticonSpannableRoom(lastMessage);
            if (!"room".equals(this.roomType) && lastMessage != null && !StringUtil.isNullOrBlank(this.searchWord) && lastMessage.toLowerCase().contains(this.searchWord.toLowerCase())) {
                this.emoticonManager.convertSearchWordHighlight(emoticonSpannableRoom, this.searchWord);
            }
            this.lastMessageView.setText(emoticonSpannableRoom);
        } else {
            // With no message text, the content type picks a placeholder: 114 gets one string, 84
            // gets one of two strings depending on whether the request type is 2, and any other
            // type shows empty text.
            String lastMessageText = "";
            if (contentType == 114) {
                lastMessageText = context.getString(2131955252);
            } else if (contentType == 84) {
                if (reqType == 2) {
                    lastMessageText = context.getString(2131954096);
                } else {
                    lastMessageText = context.getString(2131954120);
                }
            }
            this.lastMessageView.setText(lastMessageText);
        }
        // Open rooms hide the whole row and others show it, so a recycled row that was hidden
        // before becomes visible again.
        this.rootLayout.setVisibility(msgRoomData.isOpen ? View.GONE : View.VISIBLE);
    }
}

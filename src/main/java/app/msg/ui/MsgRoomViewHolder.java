/*
 * Binds one chat room row. The constructor looks up the row's views and sets the date views by
 * mode. setMsgRoomView then fills the icons, profile image, title, count, date, unread count, last
 * message and state layout from a MsgRoomData. Share mode shows the selection image and skips the
 * date and unread-count updates on every bind, while edit mode only hides the dates.
 */
package app.msg.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.StringUtil;
import app.message.MsgUtil;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

public class MsgRoomViewHolder
{
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_SHARE = 2;
    /**
     * Set only for MODE_SHARE; setMsgRoomView reads it to skip the date and unread-count updates.
     */
    public boolean shareMode = false;

    public final Context context;
    public ImageView selectImage = null;
    public ProfileViewImpl profileView = null;

    public TextView unreadCountView = null;

    public ImageView favoriteIcon = null;
    public ImageView cautionIcon = null;
    public ImageView disNotiIcon = null;

    public TextView titleView = null;
    public TextView refCountView = null;

    public TextView dateLeftView = null;
    public TextView dateRightView = null;

    public TextView lastMessageView = null;

    public ConstraintLayout roomStateLayout = null;

    /**
     * Any mode other than MODE_EDIT and MODE_SHARE is handled like MODE_NORMAL. Outside share
     * mode, selectImage keeps whatever visibility the layout gives it.
     */
    public MsgRoomViewHolder(Context ctx, View v, int mode)
    {
        context = ctx;

        LoginUtils.getBrariNorUser(context);

        // Must run before the mode checks below, because they dereference the views this call
        // assigns.
        initView(v);

        if(mode == MODE_EDIT)
        {
            dateLeftView.setVisibility(View.GONE);
            dateRightView.setVisibility(View.GONE);
        } else if(mode == MODE_SHARE) {
            shareMode = true;

            selectImage.setVisibility(View.VISIBLE);
            dateLeftView.setVisibility(View.GONE);
            dateRightView.setVisibility(View.GONE);
        } else {
            dateLeftView.setVisibility(View.VISIBLE);
            dateRightView.setVisibility(View.VISIBLE);
        }
    }

    public void initView(View v)
    {
        selectImage = v.findViewById(2131297013);
        profileView = v.findViewById(2131297438);
        unreadCountView = v.findViewById(2131297442);
        // The unread badge starts hidden, and its later visibility is left to
        // MsgUtil.setUnreadCount.
        unreadCountView.setVisibility(View.GONE);
        favoriteIcon = v.findViewById(2131297435);
        cautionIcon = v.findViewById(2131297433);
        disNotiIcon = v.findViewById(2131297432);

        titleView = v.findViewById(2131297441);
        refCountView = v.findViewById(2131297434);

        dateLeftView = v.findViewById(2131297365);
        dateRightView = v.findViewById(2131297423);

        lastMessageView = v.findViewById(2131297030);

        roomStateLayout = v.findViewById(2131297436);
    }

    public void setMsgRoomView(MsgRoomData roomData, boolean selected)
    {
        if(roomData.isFavorite)
        {
            favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            favoriteIcon.setVisibility(View.GONE);
        }

        if(roomData.isCaution)
        {
            cautionIcon.setVisibility(View.VISIBLE);
        } else {
            cautionIcon.setVisibility(View.GONE);
        }

        if(PrefManager.getInstance().isDisNoti(context, roomData.mRoomType, roomData.mRoomIDText))
        {
            disNotiIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            disNotiIcon.setVisibility(View.GONE);
        }

        profileView.setProfileImage(context, 0, 0, roomData.mRoomIDText, MsgUtil.isSelfRoom(roomData.mRoomIDText), roomData.isSecretRoom(context), null);

        titleView.setText(roomData.getDisplayRoomTitle(context));

        // The count view is hidden for an empty value or exactly "1", so only other values appear;
        // for example, "3" is shown as text.
        if(TextUtils.isEmpty(roomData.getDisplayRoomRefCount(context)) || "1".equals(roomData.getDisplayRoomRefCount(context)))
        {
            refCountView.setVisibility(View.GONE);
        }
        else
        {
            refCountView.setVisibility(View.VISIBLE);
            refCountView.setText(roomData.getDisplayRoomRefCount(context));
        }

        if(!shareMode)
        {
            String[] arrDateTime = MsgUtil.getDisplayLastDateTime(context, roomData.mLastDate);
            // The array is used only when it has exactly three elements and a non-null flag in
            // element 0.
            boolean validDateTime = arrDateTime != null && arrDateTime.length == 3 && arrDateTime[0] != null;
            // Flag "0" shows the left view and "1" shows the right one. Both texts are set either
            // way, but only one view is visible. For example, {"0", a, b} shows a on the left and
            // leaves b hidden on the right.
            if(validDateTime && "0".equals(arrDateTime[0]))
            {
                dateLeftView.setText(arrDateTime[1]);
                dateRightView.setText(arrDateTime[2]);
                dateLeftView.setVisibility(View.VISIBLE);
                dateRightView.setVisibility(View.GONE);
            }
            else if(validDateTime && "1".equals(arrDateTime[0]))
            {
                dateLeftView.setText(arrDateTime[1]);
                dateRightView.setText(arrDateTime[2]);
                dateLeftView.setVisibility(View.GONE);
                dateRightView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Any other flag, a null array or one of the wrong size falls back to
                // getDisplayLastDate. That date is shown alone in the right view, and the left
                // text is cleared.
                String date = MsgUtil.getDisplayLastDate(context, roomData.mLastDate);
                dateLeftView.setText("");
                dateRightView.setText(date);
                dateLeftView.setVisibility(View.GONE);
                dateRightView.setVisibility(View.VISIBLE);
            }
            // The unread count is refreshed only outside share mode, always with hide false.
            setViewUnreadCount(roomData.unreadCount, false);
        }

        int contentType = roomData.mLastContentType;
        String lastMessage = roomData.mLastMessage;
        int reqType = roomData.mLastReqType;

        String lastMsg = "";
        // A non-blank last message is shown with emoticons turned into spans. The content-type
        // fallback below applies only when the text is null or blank.
        if(!StringUtil.isNullOrBlank(lastMessage))
        {
            EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(context);
            Spannable emoticonSpannableRoom = emoticonManager.getEmoticonSpannableRoom(lastMessage);
            lastMessageView.setText(emoticonSpannableRoom);
        }
        else
        {
            // Type 84 picks one of two strings depending on whether reqType is 2, and type 114 has
            // its own string. Any other type shows an empty text.
            if(contentType == 84)
            {
                if(reqType == 2)
                {
                    lastMsg = context.getString(2131954096);
                }
                else
                {
                    lastMsg = context.getString(2131954120);
                }
            }
            else if(contentType == 114)
            {
                lastMsg = context.getString(2131955252);
            }
            lastMessageView.setText(lastMsg);
        }

        // The selection state is applied in every mode, although this class makes the image
        // visible only in share mode.
        selectImage.setSelected(selected);

        // The state layout is shown for rooms that are not open and hidden for open ones.
        roomStateLayout.setVisibility(roomData.isOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * hide is passed straight to MsgUtil.setUnreadCount; within this class it is only called with
     * false.
     */
    public void setViewUnreadCount(int unreadCount, boolean hide)
    {
        MsgUtil.setUnreadCount(unreadCountView, unreadCount, hide);
    }
}

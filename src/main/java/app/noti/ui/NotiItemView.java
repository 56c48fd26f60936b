/*
 * List row for one notification, built from noti_list_item. setView fills the title and profile
 * picture, from the room for type 17 or from the sender otherwise. It then shows one of three
 * things: emoticon-decorated text, an meldenia as a GIF or WebP view, or a placeholder string.
 * Exactly one of the text, GIF and WebP views is left visible each time.
 */
package app.noti.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonMsg;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import app.image.cache.BuddyImageManager;
import app.image.cache.EllaVioImageManager;
import app.log.AppLogger;
import app.log.DebugUtils;
import app.log.LogConfig;
import app.notification.NotificationHelper;

import java.util.ArrayList;

public class NotiItemView extends LinearLayout
{

    /**
     * These view fields are set by init() during construction and stay null if the layout lacks
     * the matching id.
     */
    public RoundedImageView        mProfileImage  = null;
    public TextView        mTvTitle    = null;
    public SpannableTextView        mTvContent  = null;
    
    public MeldeniaViewGif gifView = null;
    public MeldeniaWebPView webPView = null;

    public final Context mContext;
    
    public NotiItemView(Context context)
    {
        super(context);
        mContext = context;
        // Both constructors inflate at once, so the views exist before setView can be called.
        init();
    }

    public NotiItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public final void init() 
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Attaching to this layout makes the inflated views children of the row, which is what
        // lets findViewById below find them.
        inflater.inflate(R.layout.noti_list_item, this, true);        

        mProfileImage = (RoundedImageView) findViewById(R.id.noti_profile_image);

        mTvTitle = (TextView) findViewById(R.id.noti_title);
        mTvContent = (SpannableTextView) findViewById(R.id.noti_contents);

        gifView = (MeldeniaViewGif) findViewById(R.id.action_gif);
        webPView = (MeldeniaWebPView) findViewById(R.id.action_webp);
    }
    
    /**
     * Requires non-null contents. Built-in emoticons are replaced first, then custom emoticons are
     * collected from the builder, and the result is set on textView with message type 30 to match
     * EmoticonSpanCallback.
     */
    public final void bindEmoticonText(String contents, String senderCmn, SpannableTextView textView) {
        EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(mContext);
        Spannable spannableText = new SpannableString(contents);
        
        // Built-in emoticon lookup runs only when the text contains "/", whereas NotiPagerAdapter
        // asks the manager's contains check instead.
        if ( contents.contains( "/" ) )
        {
            spannableText = emoticonManager.getBrariNorEmoticonSpannable(spannableText) ; 
        }
        
        ArrayList<CustomEmoticonMsg> customEmoticonMsgList = null;
        SpannableStringBuilder builder = new SpannableStringBuilder(spannableText);
        
        try {
            // If collecting fails, the list stays null and null is passed on to the span builder
            // and the view.
            customEmoticonMsgList = EmoticonSpanManager.getInstance(mContext).getCustomEmoticonMsgList(true,
                    senderCmn, builder);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
        
        // Unlike the pager, no maximum size is passed here.
        spannableText = emoticonManager
                .getMsgCustomEmoticonSpannable(textView, customEmoticonMsgList, builder, senderCmn, false,
                        new EmoticonSpanCallback(emoticonManager, textView));
        textView.setCustomEmotList( customEmoticonMsgList);
        textView.setMsgType(30);
        
        textView.setSpanText(spannableText, false) ;
    }
    
    /**
     * An meldenia takes precedence over text even when contents are non-empty, and unlike the pager
     * it is shown even when contents are null. Without an meldenia, null or empty contents show
     * setting_push_top_desc_image. The WebP view gets no click listener here.
     */
    private void setMsgView(NotiInfo info) {
        if (info.meldeniaData != null) {
            MeldeniaDetailData meldeniaData = info.meldeniaData;
            // A non-empty meldeniaImgM3WebP selects the WebP view, otherwise the GIF view.
            boolean bIsMeldeniaWebp = !TextUtils.isEmpty(meldeniaData.meldeniaImgM3WebP);


            // Visibility is settled before the content is bound, so the chosen view is already
            // shown when it receives its data.
            if (bIsMeldeniaWebp) {
                mTvContent.setVisibility(View.GONE);
                gifView.setVisibility(View.GONE);
                webPView.setVisibility(View.VISIBLE);
            } else {
                mTvContent.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                webPView.setVisibility(View.GONE);
            }

            if (bIsMeldeniaWebp)
            {
                webPView.setExtraMeldeniaWebPView(meldeniaData);
            } else {
                // No fit height is set here, whereas the pager limits its GIF to 100 dp.
                gifView.setMeldenia(meldeniaData.productSeq,
                        meldeniaData.meldeniaImgM2,
                        true,
                        meldeniaData.meldeniaImgWidth,
                        meldeniaData.meldeniaImgHeight,
                        meldeniaData.meldeniaImgFrame
                );
            }

        } else if (info.contents != null && !"".equals(info.contents)) {
            mTvContent.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            webPView.setVisibility(View.GONE);

            // Only this branch and the tree branch run emoticon parsing.
            bindEmoticonText(info.contents, info.senderCmn, mTvContent);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            webPView.setVisibility(View.GONE);

            mTvContent.setText(mContext.getString(R.string.setting_push_top_desc_image));
        }
    }
    
    /**
     * Tree messages never show an meldenia; null or empty contents show msg_tree_view_image.
     */
    private void setTreeMsgView(NotiInfo info) {
        // Tree rows always show the text view and hide both meldenia views.
        mTvContent.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        webPView.setVisibility(View.GONE);

        if (info.contents != null && !"".equals(info.contents)) {
            bindEmoticonText(info.contents, info.senderCmn, mTvContent);
        } else {
            mTvContent.setText(mContext.getString(R.string.msg_tree_view_image));
        }
    }
    
    /**
     * Type 17 takes title and picture from the room (roomId, EllaVioImageManager); other types
     * take them from the sender (senderCmn, BuddyImageManager). Both also depend on info.preview.
     */
    public void setView(NotiInfo info) {
        
        // Type 17 is the room-based case and uses the tree title, picture and content rules.
        if (info.notiType == 17) {
            
            mTvTitle.setText(NotificationHelper.makeTreeMsgTitle(mContext, info.preview, info.senderName, info.roomName));
            // Title colouring applies only when the test-push debug mode is on.
            if(DebugUtils.isTestPushNoti())DebugUtils.setDevPushNotiColor(info.notiFromType, "#ffffff", mTvTitle);
        
            final boolean previewMode = info.preview;
            final String roomId = info.roomId;
            final AppCompatImageView profileImage = mProfileImage;
            Bitmap bitmap = NotificationHelper.makeTreeProfileImage(mContext, previewMode, roomId);
            
            // With no ready bitmap, the room thumbnail loader fills the view and falls back to the
            // tree default icon.
            if (bitmap == null) {
                EllaVioImageManager.getInstance(mContext).setThumbnail(profileImage, roomId, NotificationHelper.getTreeProfileIconRes());
            } else {
                profileImage.setImageBitmap(bitmap);
            }
                        
            setTreeMsgView(info);
        
        } else {
        
            mTvTitle.setText(NotificationHelper.getMsgToastTitle(mContext, info.preview, info.senderName));
            if(DebugUtils.isTestPushNoti())DebugUtils.setDevPushNotiColor(info.notiFromType, "#ffffff", mTvTitle);
        
            final boolean previewMode = info.preview;
            final String senderCmn = info.senderCmn;
            final AppCompatImageView profileImage = mProfileImage;
            Bitmap bitmap = NotificationHelper.makeSenderProfileImage(mContext, previewMode, senderCmn);
            
            // With no ready bitmap, the buddy thumbnail loader fills the view and falls back to
            // the sender default icon.
            if (bitmap == null) {
                BuddyImageManager.getInstance(mContext).setThumbnail(mContext, profileImage, senderCmn, NotificationHelper.getMsgSenderProfileIconRes());
            } else {
                profileImage.setImageBitmap(bitmap);
            }
            
            setMsgView(info);
        }
    }
        
}

/*
 * Pager adapter that inflates a noti_pager_item page for each NotiListItem in items. It shows
 * emoticon text limited to 100 dp, an meldenia capped at 100 dp, or a placeholder. The pager's
 * views also stand for its objects: instantiateItem returns the page View, and destroyItem and
 * isViewFromObject work on it directly.
 */
package app.noti.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonMsg;

import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public final class NotiPagerAdapter
    extends PagerAdapter
{

    /**
     * No constructor sets these fields; both must be assigned before the pager first asks for a
     * count or a page.
     */
    public Context mContext ;
    /**
     * The list is raw, but getItem and instantiateItem cast each entry to NotiListItem, so any
     * other type throws ClassCastException.
     */
    public ArrayList items ;

    public void addItem(NotiListItem item) {
        items.add(item);
        // Each addition notifies the pager, which then rechecks every page through
        // getItemPosition.
        notifyDataSetChanged() ;
    }

    /**
     * Callers pass only non-null contents. The emoticon size limit is 100 dp, and message type 160
     * matches LargeEmoticonSpanCallback.
     */
    public final void bindContents(NotiListItem item, SpannableTextView contentView) {
        EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(mContext);
        Spannable spannableText = new SpannableString(item.contents);
        
        if(emoticonManager.containsBrariNorEmoticon(item.contents))
            spannableText = emoticonManager.getBrariNorEmoticonSpannable(spannableText) ;
        
        ArrayList<CustomEmoticonMsg> customEmoticonMsgList = null;
        SpannableStringBuilder builder = new SpannableStringBuilder(spannableText);
        
        try {
            customEmoticonMsgList = EmoticonSpanManager.getInstance(mContext).getCustomEmoticonMsgList(true,
                    item.senderCmn, builder);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
        
        spannableText = emoticonManager
                .getMsgCustomEmoticonSpannable(contentView, customEmoticonMsgList, builder, item.senderCmn
                        , BitmapUtil.convertDipToPixel(mContext, 100), false,
                        new LargeEmoticonSpanCallback(emoticonManager, contentView));

        contentView.setCustomEmotList(customEmoticonMsgList);
        contentView.setMsgType(160);

        contentView.setSpanText(spannableText, false);

    }
    
    @Override
    public void destroyItem( ViewGroup pager, int pos, Object view )
    {
        pager.removeView( (View) view );
    }

    @Override
    public int getCount() {
        return items.size() ;
    }

    /**
     * A position at or past the end yields null; a negative one throws from ArrayList.get.
     */
    public NotiListItem getItem(int pos) {
        return (pos < items.size()) ? (NotiListItem) items.get(pos) : null;
    }
    
    @Override
    public int getItemPosition( Object object )
    {
        int index = items.indexOf( object );
        return index >= 0? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem( ViewGroup pager, int pos )
    {
        View layout = null;
        layout = LayoutInflater.from(mContext).inflate(R.layout.noti_pager_item, null);

        /* 내용 */
        if (layout != null) {
            NotiListItem item = (NotiListItem) items.get(pos);
            final int notiType = item.notiType;

            // Type 17 never shows an meldenia; null or empty contents show msg_tree_view_image.
            if (notiType == 17) {
                SpannableTextView contentView = (SpannableTextView) layout.findViewById(R.id.noti_pager_contents);
                MeldeniaViewGif gifView = (MeldeniaViewGif) layout.findViewById(R.id.noti_pager_action_gif);
                MeldeniaWebPView webPView = (MeldeniaWebPView) layout.findViewById(R.id.noti_pager_action_webp);

                contentView.setVisibility(View.VISIBLE);
                gifView.setVisibility(View.GONE);
                webPView.setVisibility(View.GONE);

                // isEmpty treats null and "" alike, so both show the tree placeholder.
                if (!TextUtils.isEmpty(item.contents)) {

                    bindContents(item, contentView);

                } else {

                    contentView.setText(mContext.getString(R.string.msg_tree_view_image));
                    
                }
            } else {
                SpannableTextView contentView = (SpannableTextView) layout.findViewById(R.id.noti_pager_contents);
                MeldeniaViewGif gifView = (MeldeniaViewGif) layout.findViewById(R.id.noti_pager_action_gif);
                MeldeniaWebPView webPView = (MeldeniaWebPView) layout.findViewById(R.id.noti_pager_action_webp);

                // Null contents show setting_push_top_desc_image even when meldeniaData is set.
                // Empty but non-null contents still go through bindContents.
                if (item.contents != null) {
                    if (item.meldeniaData != null) {
                        MeldeniaDetailData meldeniaDetailData = item.meldeniaData;
                        boolean bIsMeldeniaWebp = !TextUtils.isEmpty(meldeniaDetailData.meldeniaImgM3WebP);

                        if (bIsMeldeniaWebp) {
                            contentView.setVisibility(View.GONE);
                            gifView.setVisibility(View.GONE);
                            webPView.setVisibility(View.VISIBLE);

                        } else {
                            contentView.setVisibility(View.GONE);
                            gifView.setVisibility(View.VISIBLE);
                            webPView.setVisibility(View.GONE);
                        }

                        if (bIsMeldeniaWebp)
                        {
                            webPView.setExtraMeldeniaWebPView(meldeniaDetailData);
                            // Pager WebP pages get a click listener; list rows in NotiItemView do
                            // not.
                            webPView.setOnMeldeniaClickListener();

                        } else {
                            gifView.setMeldenia(meldeniaDetailData.productSeq,
                                    meldeniaDetailData.meldeniaImgM2,
                                    true,
                                    meldeniaDetailData.meldeniaImgWidth,
                                    meldeniaDetailData.meldeniaImgHeight,
                                    meldeniaDetailData.meldeniaImgFrame
                            );

                            // The GIF height is capped at 100 dp, the same limit bindContents
                            // gives emoticons.
                            int maxImageHeight = BitmapUtil.convertDipToPixel(mContext, 100);
                            gifView.setFitHeight(maxImageHeight);
                        }
                    } else {
                        contentView.setVisibility(View.VISIBLE);
                        gifView.setVisibility(View.GONE);
                        webPView.setVisibility(View.GONE);

                        bindContents(item, contentView);
                    }
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);
                    webPView.setVisibility(View.GONE);
                    contentView.setText(
                            mContext.getString(R.string.setting_push_top_desc_image));
                }
            }
        }

        // The page must be added to the pager before it is returned, because isViewFromObject
        // matches the returned object by identity.
        pager.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
    
}

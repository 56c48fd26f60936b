package app.chat.file;

import android.content.Context;
import android.view.View;

import app.async.StringUtil;
import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRequestSender;
import meldenia.view.MeldeniaManager;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

/**
 * 채팅창에서 브랜드 액티콘 썸네일 클릭 처리.
 * <p>
 * 브랜드 액티콘이면 원타임 토큰을 요청한다.
 */
public final class BrandMeldeniaClickListener implements View.OnClickListener
{
    public final Context context;

    public BrandMeldeniaClickListener(final Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(final View v)
    {
        try
        {
            final Object tag = v.getTag();

            // Other tags are ignored, so the view needs the MsgData tag set at bind time for a
            // click to do anything.
            if (tag instanceof MsgData)
            {
                final MsgData msgData = (MsgData) tag;
                final MeldeniaManager meldeniaManager = MeldeniaManager.getInstance(context);
                final String brandID = meldeniaManager.isBrandMeldenia(msgData);

                // isBrandMeldenia returns the brand ID; null or blank means it is not a brand
                // meldenia, and no token is requested.
                if (!StringUtil.isNullOrBlank(brandID))
                {
                    MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, brandID, "", BridgeUrls.BR_TYPE_BRAND_MELDENIA);
                }
            }
        } catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}

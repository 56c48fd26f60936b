/*
 * Shows the custom emoticons found in one message text so each can be saved under a new name.
 * onCreate reads the member id and text from the intent, builds the title and list with a
 * CustomEmotAdapter, and registers a local receiver for custom-emoticon responses; onDestroy
 * unregisters it. The first onResume turns the text into entries and hands them to the adapter.
 * Later resumes leave the list and its saved marks as they are.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy.ViewClickHandler;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import emoticon.EmotListCopyReceiver;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import java.util.ArrayList;

/**
 * ================================================================================
 * CLASS : CustomEmotListActivity
 * 
 * 목차
 * 1. onCreate(Bundle savedInstanceState)
 * 2. onDestroy
 * 3. onResume
 * ================================================================================ 
 */
public class CustomEmotListActivity extends PasswordLockActivity
{
	/** 리스트 로드 여부 */
	public boolean loaded = false;

	/** 회원 고유번호 */
	public String cmn = "";

	/** 메세지 */
	public String emoticonText = "";
	
	/** 리스트 전체 레이아웃 */
	public LinearLayout containerLayout = null;

	/** 커스텀이모티콘 어뎁터 */
	public CustomEmotAdapter adapter = null;
	
	/** 리스트 뷰 */
	public ListView listView = null;
	
	/** 이모티콘 리스트 */
	public ArrayList emoticonList = new ArrayList();

	/** 커스텀 이모티콘 응답 receiver */
    public EmotListCopyReceiver receiver = null;
    
	/**
     * ============================================================================
     * FUNC : onCreate
     * 
     * @param savedInstanceState
     * ============================================================================
     */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getIntent() != null)
		{
			Intent intent = getIntent();
			// The text falls back to empty below, but cmn is used as returned and goes to the span
			// manager and to every save request.
			this.cmn = intent.getStringExtra("com.drabenia.android.brarinor.uc.action.CUSTOM_EMOTICON_CMN");
			this.emoticonText = intent.getStringExtra("com.drabenia.android.brarinor.uc.action.CUSTON_EMOTICON_TEXT");
			
			if (this.emoticonText == null)
			{
			    this.emoticonText = "";
			}
		}
		
		this.setContentView(R.layout.meldenia_list_main_layout);

		TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.title_layout);
		titleLayout.setTitle(0, null, R.string.emoticon_list);
		titleLayout.setNavigateButton(0, null, null, null);
		titleLayout.setTitleMarquee();

		/* 내이모티콘 버튼 */
		titleLayout.setOptionButton(new ViewClickHandler(this, 14), R.drawable.custom_emoticon_list_btn, null, R.string.my_emoticon_list);
		
		this.containerLayout = (LinearLayout) this.findViewById(R.id.list_container);
		this.listView = (ListView) this.findViewById(R.id.custom_emoticon_listview);
		this.listView.setDivider(null);

		// 저밀도 화면에서는 1px 구분선 사용
        float density = AndroidUtil.getDensity(CustomEmotListActivity.this);

        // A density of -1 is excluded. For example, density 1.0 gets a one-pixel popup_item_line
        // divider, while 1.5 or 2.0 keeps none.
        if (density != -1 && density <= 1.0)
        {
            this.listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.popup_item_line)));
            this.listView.setDividerHeight(1);
        }
        
		// Created here so the list already has an adapter before the first onResume fills it.
		adapter = new CustomEmotAdapter(mContext);
		listView.setAdapter(adapter);
		
        // Register Receiver
        IntentFilter intentFilter = new IntentFilter();
        // Pairs with the request action that EmoticonSaveClickListener broadcasts on the same
        // LocalBroadcastManager; if registration fails it is only logged, and this receiver then
        // gets no responses.
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON");

        this.receiver = new EmotListCopyReceiver(CustomEmotListActivity.this);

        try
        {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        }
        catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
	}

	/**
     * ============================================================================
     * FUNC : onDestroy
     * ============================================================================
     */
	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		/* 커스텀 이모티콘 응답 receiver remove */
		if (receiver != null)
            try
            {
                // Runs whenever receiver was created, even if registration failed; any exception
                // is logged.
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            }
            catch (Exception e)
            {
                if (LogConfig.LOG_ENABLE)
                {
                    AppLogger.logException(e);
                }
            }
	}
	
	/**
     * ============================================================================
     * FUNC : startMyList
     * ============================================================================
     */
	public static void startMyList(CustomEmotListActivity activity)
	{
		// Opens CustomEmotMyListActivity, which lists the logged-in member's own emoticons, on top
		// of this screen.
		Intent intent = new Intent(activity.mContext, CustomEmotMyListActivity.class);
		activity.startActivity(intent);
	}
	
	/**
     * ============================================================================
     * FUNC : onResume
     * ============================================================================
     */
	@Override
	public final void onResume()
	{
		super.onResume();
		// The parse runs once per instance; repeating it on each resume would reset the adapter
		// data and wipe its saved marks.
		if (this.loaded == false)
		{
			String text = (emoticonText == null ? "" : emoticonText);
			try
			{
	    		SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(text);
				// On an exception only the message is logged, and emoticonList keeps its earlier
				// value, which on the first run is the empty list from the field initializer.
				emoticonList = EmoticonSpanManager.getInstance(this).getCustomEmoticonList(true, cmn, spanStrBuilder);
			}
			catch (Exception e)
			{
				if (LogConfig.LOG_ENABLE)
				{
					AppLogger.logErrorMessage(e.getMessage());
				}
			}
			// A null result becomes an empty list so the adapter always receives a list it can
			// clone.
			if (emoticonList == null)
				emoticonList = new ArrayList();
			if (adapter == null)
			{
				adapter = new CustomEmotAdapter(mContext);
				listView.setAdapter(adapter);
			}
			// true is stored as the adapter's isMy and forwarded to the span manager for every
			// row.
			adapter.setEmoticonListData(true, cmn, emoticonList);
			adapter.notifyDataSetChanged();
	    	// Set even when parsing failed, so a failed load is not retried on later resumes.
	    	this.loaded = true;
		}
	}
}

/*
 * Lists the logged-in member's saved custom emoticons, with a count in the title. onCreate builds
 * the title, the list with a CustomEmoticonAdapter and the empty-state layout, and it registers a
 * local response receiver that onDestroy removes. The first onResume calls reloadList, which reads
 * the manager's list and switches between the list and the empty layout. requestList shows a
 * progress dialog and asks BrariNorUCNavi for the list.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy.ViewClickHandler;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.FeatureFlags;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;
import emoticon.CustomEmoticonAdapter;
import emoticon.CustomEmoticonManager;
import emoticon.CustomEmoticonResponseReceiver;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import java.util.ArrayList;

public class CustomEmotMyListActivity extends PasswordLockActivity
{

	public final static int defaultMode = 0;

	public String cmn = "";

    public boolean loaded = false;

	public LinearLayout cmnLayout = null;
	public TitleLayout titleLayout = null;
	public RelativeLayout listLayout = null;

	public ListView listView = null;

	public LinearLayout emptyLayout = null;
	public ArrayList emoticonList = new ArrayList();

	public CustomEmoticonAdapter adapter = null;

	public CustomEmoticonResponseReceiver receiver = null;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The member id comes from the login state, not from the intent, and reaches the adapter
		// on each reload.
		this.cmn = LoginUtils.getLoginCMN(this.mContext);
		this.setContentView(R.layout.custom_emoticon_main_layout);

		titleLayout = (TitleLayout) this.findViewById(R.id.title_layout);
		titleLayout.setTitle(0, null, R.string.custom_emoticon_title);
		titleLayout.setNavigateButton(0, null, null, null);
		titleLayout.setTitleMarquee();

		/* 타이틀 옵션 버튼 */
		titleLayout.setOptionButton(new ViewClickHandler(this, 15), R.drawable.custom_emoticon_reg_icon, null, R.string.custom_emoticon_reg);

		cmnLayout = (LinearLayout) this.findViewById(R.id.custom_emoticon_cmn_layout);

        LinearLayout infoLayout = (LinearLayout) this.findViewById(R.id.custom_emoticon_info_layout);
        try
        {
            if (FeatureFlags.isSupportCustomEmotReg == true)
                infoLayout.setVisibility(View.VISIBLE);
            else
                infoLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
        }

		listLayout = (RelativeLayout) this.findViewById(R.id.custom_emoticon_list_layout);
		listView = (ListView) this.findViewById(R.id.custom_emoticon_listview);
		listView.setDivider(null);

		// 저밀도 화면에서는 1px 구분선 사용
		float density = AndroidUtil.getDensity(CustomEmotMyListActivity.this);

		if (density != -1 && density <= 1.0)
		{
			listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.popup_item_line)));
			listView.setDividerHeight(1);
		}

		adapter = new CustomEmoticonAdapter(mContext);
		listView.setAdapter(adapter);

		emptyLayout = (LinearLayout) this.findViewById(R.id.custom_emoticon_empty_layout);
		// Stays hidden until reloadList finds no entries.
		emptyLayout.setVisibility(View.GONE);

		// Register Receiver
        IntentFilter intentFilter = new IntentFilter();
        // Same response action as CustomEmotListActivity, handled here by a
        // CustomEmoticonResponseReceiver bound to this activity; a registration failure is only
        // logged.
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON");

        this.receiver = new CustomEmoticonResponseReceiver(CustomEmotMyListActivity.this);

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

	/** Activity 종료시.*/
	@Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Unregister Receiver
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

	@Override
	public final void onResume()
	{
		super.onResume();

        // Reloads once per instance; later resumes keep the shown list until reloadList is called
        // again.
        if (this.loaded == false)
        {
            this.reloadList();
            this.loaded = true;
        }
	}

	/**
	 * The progress dialog is shown before the request starts through BrariNorUCNavi with the
	 * activity's context.
	 */
	public static void requestList(CustomEmotMyListActivity activity)
	{
		activity.showProgressDialog();
		BrariNorUCNavi.requestCustomEmoticonList(activity.mContext, true);
	}

	public final void reloadList()
	{
		try
		{
			// On an exception only the message is logged, and emoticonList keeps its previous
			// contents, so a failed reload redraws the old list.
			emoticonList = CustomEmoticonManager.getInstance(mContext).reloadCutomEmoticonList();
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logErrorMessage(e.getMessage());
			}
		}

		if (emoticonList == null)
			emoticonList = new ArrayList();

		try
		{
			// An empty list restores the plain title and swaps the list for the empty layout; the
			// adapter is not touched in this branch and keeps its earlier data.
			if (emoticonList.size() == 0)
			{
				titleLayout.setTitle(0, null, R.string.custom_emoticon_title);
				listLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				String newTitle = "";
				// The title shows the count out of 300, or the count over itself once it passes
				// 300: 42 entries give "(42/300)" and 350 give "(350/350)".
				if (emoticonList.size() > 300)
					newTitle = getString(R.string.custom_emoticon_title) + " (" + emoticonList.size() + "/" + emoticonList.size() + ")";
				else
					newTitle = getString(R.string.custom_emoticon_title) + " (" + emoticonList.size() + "/300)";

				titleLayout.setTitle(0, newTitle, null);
				emptyLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);

				// Recreated only if the field was cleared; otherwise the adapter from onCreate is
				// reused.
				if (adapter == null)
				{
					adapter = new CustomEmoticonAdapter(mContext);
					listView.setAdapter(adapter);
				}

				// The adapter gets the member id and the list on every reload, and
				// notifyDataSetChanged then redraws the rows.
				adapter.setEmoticonListData(cmn, emoticonList);
				adapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
		}
	}
}

/*
 * Puts a white banner image above the notice list as a header view and fills the list through
 * NoticeAdapter. onCreate registers NoticeResponseReceiver for the RESPONSE_SETTING action and
 * then broadcasts a NOTICE_LIST request; handleSettingResponse refreshes the adapter and sets the
 * empty label when the reply comes back. A tap subtracts the header count from the list position
 * to find the notice, then hands its link to WebViewActivity. The receiver is removed in onPause
 * when the activity is finishing, or in onDestroy, whichever comes first.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.setting.NoticeData;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.store.NoticeReadStore;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

/**
 * Refreshes the notice list when a NOTICE_LIST response arrives and opens a notice's http or https
 * link when it is tapped. A tapped notice is also marked as read.
 */
public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Obtained in onCreate; onItemClick stores the tapped notice's id in it after opening the
     * link.
     */
    NoticeReadStore noticeReadStore = null;
    /**
     * Created in onCreate after the header is added and null before that, which is why
     * handleSettingResponse and onItemClick check it.
     */
    NoticeAdapter noticeAdapter = null;

    /**
     * Set in onCreate and nulled by unregisterResponseReceiver, so a second unregister call does
     * nothing.
     */
    private NoticeResponseReceiver responseReceiver = null;

    // 공지사항 목록 조회 응답 처리
    static void handleSettingResponse(NoticeActivity activity, Intent intent) {
        if (intent != null) {
            // Any exception in the checks or view updates is swallowed, leaving the screen as far
            // as it got.
            try {
                String action = intent.getAction();
                if (action != null && "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".equals(action)) {
                    String command = intent.getStringExtra("ACTION_COMMAND");
                    // Each condition must hold: an ACTION_COMMAND of NOTICE_LIST, a RESULT_CODE of
                    // 100 (a missing extra reads as 0 and is ignored) and an adapter in place;
                    // otherwise the intent is dropped.
                    if (command != null && "NOTICE_LIST".equals(command)
                            && intent.getIntExtra("RESULT_CODE", 0) == 100 && activity.noticeAdapter != null) {
                        activity.noticeAdapter.notifyDataSetChanged();
                        TextView emptyView = (TextView) activity.findViewById(R.id.notice_empty);
                        // The empty label follows the adapter after each refresh: VISIBLE with no
                        // notices, GONE otherwise.
                        emptyView.setVisibility(activity.noticeAdapter.isEmpty() ? TextView.VISIBLE : TextView.GONE);
                    }
                }
            } catch (Exception ex) {
                // do nothing
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        noticeReadStore = NoticeReadStore.getInstance(mContext);

        // 화면 구성
        setContentView(R.layout.setting_notice);

        // 타이틀 바
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.initTitle(mContext, R.string.notice);

        // 리스트
        ListView noticeList = (ListView) findViewById(R.id.notice_list);

        // blog banner
        LinearLayout banner = new LinearLayout(this);

        // The banner is a white vertical LinearLayout holding one full-width image; it becomes the
        // list header below and is not part of the adapter.
        banner.setBackgroundColor(Color.parseColor("#ffffff"));
        banner.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(this);

        imageView.setOnClickListener(new BlogBannerClickListener(this));
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
        imageView.setImageResource(R.drawable.blogbanner);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        banner.addView(imageView, imageParams);
        // The header is added before setAdapter, because older ListView versions throw if a header
        // is added after the adapter. The banner takes list position 0, so onItemClick takes the
        // header count off the position.
        noticeList.addHeaderView(banner);

        // 리스트 에덥터 설정
        noticeAdapter = new NoticeAdapter(this);
        noticeList.setAdapter(noticeAdapter);
        noticeList.setOnItemClickListener(this);
        
        // Only the empty case is set here; a non-empty adapter leaves the label as the layout
        // defines it, and a later NOTICE_LIST response sets it either way.
        if (noticeAdapter.isEmpty()) {
            TextView emptyView = (TextView) findViewById(R.id.notice_empty);
            emptyView.setVisibility(TextView.VISIBLE);
        }

        // 수신 필터 등록
        IntentFilter responseFilter = new IntentFilter();
        responseFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");

        // Registered before the NOTICE_LIST request below is sent, so the receiver is already in
        // place when the response is broadcast back.
        responseReceiver = new NoticeResponseReceiver(this, (byte) 0);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, responseFilter);

        // 공지사항 목록 조회
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        intent.putExtra("ACTION_COMMAND", "NOTICE_LIST");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A pause that is not final keeps the receiver, so the list can still be refreshed while
        // another screen is in front.
        if (isFinishing()) {
            unregisterResponseReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Covers destruction without a finishing pause; after an earlier unregister the field is
        // null and this call does nothing.
        unregisterResponseReceiver();
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        NoticeData data = null;
        if (noticeAdapter != null) {
            // Example with the one banner header: position 0 gives index -1 and the tap is
            // ignored, position 3 gives getNotice(2).
            int index = position - ((ListView) parent).getHeaderViewsCount();
            if (index >= 0) {
                data = noticeAdapter.getNotice(index);
            }
        }

        // 상세 페이지로 이동해야함
        if (data != null) {
            String link = data.link;

            // 프로토콜 문자열로 구분
            String protocol;
            try {
                // A null link or one shorter than seven characters throws here, so the tap is
                // ignored.
                protocol = link.substring(0, 7);
            } catch (Exception ex) {
                return; // 잘 못된 링크, 무시
            }

            if ("http://".equals(protocol.toLowerCase()) || link.toLowerCase().startsWith("https://")) {
                BuddyActionHelper.startWebActivity(mContext, WebViewActivity.class, 0, getString(R.string.notice), link);

                // 읽었다고 마킹
                noticeReadStore.markRead(String.valueOf(data.id));
                // Rebuilds the rows after the read mark is stored, so they are drawn with the
                // store's new state.
                noticeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void unregisterResponseReceiver() {
        // Failures from LocalBroadcastManager are ignored; the field is nulled only when the
        // unregister call returns normally.
        try {
            if (responseReceiver != null) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
                responseReceiver = null;
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

}

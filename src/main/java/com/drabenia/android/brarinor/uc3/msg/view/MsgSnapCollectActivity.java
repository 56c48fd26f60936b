/*
 * Shows a popup over a 70% black background with a ViewPager laid out as a grid of cells. onCreate
 * wires the views and listeners, and onAttachedToWindow posts PageInitTask 20 ms later. setupPages
 * picks the grid from the orientation, sizes the pager to fit it, installs a new SnapPagerAdapter,
 * updates the page indicator and posts a LayoutTask. A rotation rebuilds the pages so that the
 * first item of the current page stays in view. Tapping the background, tapping the close icon or
 * pressing back finishes the activity with a fade-out.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import Uxpp.UC.R;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.main.BaseActivity;
import app.util3.AndroidUtil;

import java.util.ArrayList;

public class MsgSnapCollectActivity extends BaseActivity implements
		View.OnClickListener {

	Context context;
	LayoutInflater inflater = null;

	/**
	 * Raw list that findItemIndex reads as SnapItem objects, skipping null entries.
	 */
	ArrayList items = new ArrayList();

	String name = null;
	String label = null;

	androidx.viewpager.widget.ViewPager pager = null;
	private TextView pageIndicator = null;

	/**
	 * Equals columns * rows once setupPages has run and is 0 before that, so a rotation before the
	 * first setup restarts at item 0.
	 */
	int pageSize = 0;
	int columns = 0;

	/**
	 * Cell edge in dip; setupPages adds 1 dip per gap between cells when sizing the pager.
	 */
	private final int cellSize = 65;
	private int rows = 0;

	/**
	 * 아이디가 같은 항목의 위치를 찾는다. 없으면 항목 수를 돌려준다
	 */
	static int findItemIndex(MsgSnapCollectActivity activity, long id) {
		// Declared outside the loop so that break leaves it at the match; with 3 items and no
		// match the method returns 3.
		int index;
		for (index = 0; index < activity.items.size(); index++) {
			SnapItem item = (SnapItem) activity.items.get(index);
			if (item != null && id == item.id) {
				break;
			}
		}
		return index;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		inflater = LayoutInflater.from(context);
		overridePendingTransition(R.anim.friend_popup_fade_in, 0);
		setContentView(R.layout.msg_snap_collect);
		pager = (androidx.viewpager.widget.ViewPager) findViewById(R.id.snap_collect_pager);
		pager.setOnPageChangeListener(new PageChangeListener(this));

		pageIndicator = (TextView) findViewById(R.id.msg_snap_collect_page);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// Integer arithmetic gives 255 * 70 / 100 = 178, roughly 70% opaque black.
		paint.setAlpha(255 * 70 / 100);
		FrameLayout background = (FrameLayout) findViewById(R.id.layout_empty);
		background.setBackgroundColor(paint.getColor());
		background.setOnClickListener(this);
		ImageView close = (ImageView) findViewById(R.id.img_close);
		close.setOnClickListener(this);

	}

	@Override
	public void onAttachedToWindow() {

		// 20ms 후에 페이지 구성 작업을 실행한다
		new Handler().postDelayed(new PageInitTask(this), 20);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
		close();
        return;
    }

	// 사용자가 화면을 돌리는 경우 페이지 구성을 다시 구성한다
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Converts the page back to its first item position, e.g. page 2 with a portrait pageSize
		// of 16 gives 32; setupPages then divides by the new landscape pageSize of 10 and opens
		// page 3, which holds item 32.
		final int index = pager.getCurrentItem() * pageSize;
		setupPages(index);
	}

	private void close() {
		finish();
		overridePendingTransition(0, R.anim.friend_popup_fade_out);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_empty:
		case R.id.img_close:
			close();
			break;
		}

	}

	/**
	 * 페이지 및 셀을 생성하는 작업
	 */
	final void setupPages(int startPosition) {

		Configuration config = context.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			columns = 4;
			rows = 4;
			pageSize = columns * rows;
		} else {
			columns = 5;
			rows = 2;
			pageSize = columns * rows;
		}

		// Portrait example: 4 * 65 + 3 = 263 dip wide and, with 4 rows, 263 dip high; landscape
		// gives 5 * 65 + 4 = 329 by 2 * 65 + 1 = 131 dip.
		final int width = AndroidUtil.dipToPixel(context, columns * cellSize + (columns - 1));
		final int height = AndroidUtil.dipToPixel(context, rows * cellSize + (rows - 1));

		pager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

		SnapPagerAdapter adapter = new SnapPagerAdapter(this);
		pager.setAdapter(adapter);
		// Integer division selects the page that contains startPosition; pageSize is always set
		// above, so it is never zero here.
		pager.setCurrentItem(startPosition / pageSize, true);

		final String title = name;
		updatePageText(adapter.b(), pager.getCurrentItem());

		final TextView page = (TextView) findViewById(R.id.msg_snap_collect_page);
		final TextView others = (TextView) findViewById(R.id.msg_snap_collect_title);
		final TextView friendName = (TextView) findViewById(R.id.msg_snap_collect_name);
		friendName.setText(title);
		final RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.msg_snap_collect_layout);
		final RelativeLayout tLayout = (RelativeLayout) findViewById(R.id.msg_snap_collect_title_layout);

		// Posted, so LayoutTask runs on a later turn of the message loop, after this method has
		// returned.
		new Handler().post(new LayoutTask(this, friendName, mLayout, page, others, tLayout));

	}

	/**
	 * 페이지 번호를 표시
	 */
	final void updatePageText(int numPages, int currentPage) {
		try {
			if (pageIndicator != null) {
				// With one page the indicator is hidden; otherwise it shows a 1-based
				// "current/total", so index 0 of 3 shows "1/3".
				if (numPages == 1) {
					pageIndicator.setVisibility(View.GONE);
				} else {
					pageIndicator.setVisibility(View.VISIBLE);
					pageIndicator.setText((currentPage + 1) + "/" + numPages);
				}
			}
		} catch (Exception e) {
			DebugLog.error();
		}
	}

}

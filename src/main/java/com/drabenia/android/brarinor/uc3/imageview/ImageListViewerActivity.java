/*
 * Shows the images picked in a gallery as pages, lets the user tick or untick each one, and closes
 * with RESULT_OK when send is pressed. onCreate reads the room id, the GalleryItemData list and
 * the bomb flag from the intent extras and binds the views. The first onResume starts
 * LoadDataRunnable on a new thread, and every later resume jumps back to page 0. The static
 * helpers take the activity as an explicit argument rather than using this. Each selection change
 * is copied into the adapter's items, counted into the send label and sent as a local broadcast.
 */
package com.drabenia.android.brarinor.uc3.imageview;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.uc3.buddy.profile.ProfileViewPager;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;
import app.async.StringUtil;

import java.util.ArrayList;

/**
 * Acts as the adapter's infoToggleListener, set in setupPager, so the adapter can reach
 * toggleInfo.
 */
public class ImageListViewerActivity extends ImageViewerActivity2 implements View.OnClickListener, InfoToggleListener {
	Context context;

	/**
	 * Makes sure the background data load runs only once for each activity instance, however often
	 * it resumes.
	 */
	boolean started;
	/**
	 * Read from the "isBomb" extra; it only changes how the send button looks.
	 */
	private boolean bombMode;

	String roomId;

	/**
	 * Filled by buildViewerDataList and dropped in onDestroy. The adapter gets a shallow clone:
	 * the lists are separate, but both hold the same ImageListViewerData objects.
	 */
	ArrayList dataList;

	/**
	 * Stays null when the intent has no extras; buildViewerDataList treats that as an empty list.
	 */
	ArrayList selectedItems;

	Handler uiHandler;

	private TextView titleView;
	private CheckBox checkBox;

	RelativeLayout infoLayout;
	TextView fileNameView;
	TextView resolutionView;
	TextView sendButton;
	
	/**
	 * Message codes for visibilityHandler: toggleInfo sends alternateState (1) while the info
	 * panel is visible and defaultState (0) while it is hidden.
	 */
	private final int defaultState = 0;
	private final int alternateState = 1;

	public ImageListViewerActivity() {
		this.context = null;

		this.started = false;
		this.bombMode = false;

		// onCreate replaces this with the VIEWER_ROOM_ID extra, and Bundle.getString returns null
		// when that key is missing.
		this.roomId = "";
		this.dataList = null;

		this.uiHandler = new ImageListUiHandler(this);

		this.titleView = null;
		this.checkBox = null;

		this.infoLayout = null;
		this.fileNameView = null;
		this.resolutionView = null;
		this.sendButton = null;

		// visibilityHandler is declared further down, so the field exists before this assignment
		// runs.
		this.visibilityHandler = new DomainSelectListener(this);
	}

	/**
	 * Gives other classes in the package a way to refresh the labels for a page through the
	 * private setViewData2.
	 */
	static void showViewData(ImageListViewerActivity activity, int position) {
		activity.setViewData2(position);
	}

	/**
	 * Does nothing before onCreate has bound infoLayout. The visibility is changed right after the
	 * fade starts, so the panel's final state does not wait for the animation.
	 */
	static void setInfoVisible(ImageListViewerActivity activity, boolean visible) {
		if (activity.infoLayout != null) {
			if (visible) {
				Animation animation = AnimationUtils.loadAnimation(activity.context, android.R.anim.fade_in);
				activity.infoLayout.startAnimation(animation);
				activity.infoLayout.setVisibility(View.VISIBLE);
			} else {
				Animation animation = AnimationUtils.loadAnimation(activity.context, android.R.anim.fade_out);
				activity.infoLayout.startAnimation(animation);
				activity.infoLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Wraps each GalleryItemData in an ImageListViewerData, and each new entry starts out
	 * selected. For example, three picked images give three entries, and the send label later
	 * reads the send text plus "(3)". The list is stored in dataList and also returned.
	 */
	static ArrayList buildViewerDataList(ImageListViewerActivity activity) {
		ArrayList items = activity.selectedItems;
		int count = items != null ? items.size() : 0;
		ArrayList list = new ArrayList();
		for (int index = 0; index < count; index++) {
			GalleryItemData item = (GalleryItemData) items.get(index);
			ImageListViewerData data = new ImageListViewerData(item.position, item.id, item.path, item.size);
			if (item != null) {
				list.add(data);
			}
		}
		activity.dataList = list;
		return list;
	}

	/**
	 * Looks up R.id.pager, so it has to run after setContentView. The adapter works on a clone of
	 * the list. The last step, updateSendLabel, makes the button show the starting count.
	 */
	static void setupPager(ImageListViewerActivity activity, ArrayList list) {
		activity.adapter = new ImageListPagerAdapter(activity);
		activity.adapter.infoToggleListener = activity;
		activity.adapter.items = (ArrayList) list.clone();
		activity.viewPager = (ProfileViewPager) activity.findViewById(R.id.pager);
		activity.viewPager.setAdapter(activity.adapter);
		activity.viewPager.setOnPageChangeListener(new ImageListPageChangeListener(activity));
		activity.updateSendLabel();
	}

	/**
	 * Shows the forward-failure toast, then closes through superFinish, which calls the superclass
	 * finish directly.
	 */
	static void finishWithError(ImageListViewerActivity activity) {
		Toast.makeText(activity.context, R.string.gallery_forward_fail, Toast.LENGTH_SHORT).show();
		activity.superFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// Bundle.getString returns null for a missing key, so roomId can become null here.
			this.roomId = extras.getString("VIEWER_ROOM_ID");
			this.selectedItems = extras.getParcelableArrayList("selected_item_list");
			
			this.bombMode = extras.getBoolean("isBomb");
		}

		setContentView(R.layout.imagelist_view);

		this.titleView = (TextView) findViewById(R.id.text_title);

		// 선택버튼
		this.checkBox = (CheckBox) findViewById(R.id.checkbox_item);
		this.checkBox.setOnClickListener(this);

		// 정보 레이아웃
		this.infoLayout = (RelativeLayout) findViewById(R.id.viewer_info);
		this.fileNameView = (TextView) findViewById(R.id.file_name);
		this.resolutionView = (TextView) findViewById(R.id.file_resolution);

		// 컨트롤
		this.sendButton = (TextView) findViewById(R.id.send_image_btn);
		this.sendButton.setOnClickListener(this);

		// Bomb mode only swaps the send button's text color and background.
		if (this.bombMode) {
			this.sendButton.setTextColor(Color.WHITE);
			this.sendButton.setBackgroundResource(R.drawable.viewer_bomb_btn_bg_selector);
		}

		// The edit button gets a click listener but is hidden, and onClick has no case for its id.
		LinearLayout cymeraButton = (LinearLayout) findViewById(R.id.cymera_edit_btn);
		cymeraButton.setOnClickListener(this);
		cymeraButton.setVisibility(View.GONE);

		TextView cancelButton = (TextView) findViewById(R.id.cancel_image_btn);
		cancelButton.setText(R.string.close);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first resume starts the load and returns at once, because the adapter may not exist
		// yet; until it does, getItem returns null and setViewData2 would only log. Each later
		// resume shows page 0 again.
		if (this.started == false) {
			new Thread(new LoadDataRunnable(this)).start();
			this.started = true;
			return;
		}

		resetPosition();
		setViewData2(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this.adapter != null) {
			ImageListPagerAdapter pagerAdapter = this.adapter;
			// Release failures, including OutOfMemoryError and other Errors, are caught so that
			// destroy can go on.
			try {
				pagerAdapter.imageLoader.release();
			} catch (Exception | OutOfMemoryError e) {
			} catch (Error e) {
			}
		}

		if (this.dataList != null) {
			this.dataList = null;
		}
	}

	/**
	 * Builds a "page/total" title only when there is more than one page. For example, position 1
	 * of 5 gives "2/5", and a single image keeps the plain viewer title.
	 */
	private String buildTitle(int position) {
		String title = getString(R.string.viewer_title);
		try {
			if (this.getCount() > 1) {
				title = String.valueOf(position + 1) + "/" + String.valueOf(getCount());
			}

		} catch (Exception e) {
		}

		if (title == null || "".equals(title)) {
			title = getString(R.string.viewer_title);
		}

		return title;
	}

	/**
	 * Fills the title, the checkbox, the file-name line and the resolution line from the item at
	 * this page.
	 */
	private void setViewData2(final int position) {
		final ImageListViewerData fileData = getItem(position);
		if (fileData == null) {
			Object[] logArgs = new Object[1];
			logArgs[0] = "ViewerActivity setViewData(), fileData is null~!!";
			DebugLog.error();
			return;
		}

		final String title = buildTitle(position);

		if (this.titleView != null) {
			this.titleView.setText(title);
			this.titleView.setVisibility(View.VISIBLE);
		}

		if (this.checkBox != null) {
			this.checkBox.setChecked(fileData.selected);
		}

		String name = fileData.fileName;
		long size = fileData.fileSize;

		int resolutionWdith = 0;
		int resolutionHeight = 0;

		// Reads the image size from EXIF. If the file cannot be read, both values stay 0 and the
		// resolution line is hidden.
		try {
			ExifInterface exif = new ExifInterface(fileData.path);
			resolutionWdith = exif.getAttributeInt("ImageWidth", 0);
			resolutionHeight = exif.getAttributeInt("ImageLength", 0);
		} catch (Exception e) {
		}

		if (name != null && !"".equals(name)) {
			this.fileNameView.setText("파일명 : " + name);
			this.fileNameView.setVisibility(View.VISIBLE);
		} else {
			this.fileNameView.setText("");
			this.fileNameView.setVisibility(View.GONE);
		}

		// The line is shown only when the size and both dimensions are above zero. For example,
		// 4032 by 3024 gives the prefix, "4032 X 3024" and the formatted size in brackets.
		if (size > 0 && resolutionWdith > 0 && resolutionHeight > 0) {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("해상도 : ");
				sb.append(String.valueOf(resolutionWdith));
				sb.append(" X ");
				sb.append(String.valueOf(resolutionHeight));
				sb.append(" (");
				sb.append(StringUtil.formatFileSize(size));
				sb.append(")");

				this.resolutionView.setText(sb.toString());
				this.resolutionView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				this.resolutionView.setText("");
				this.resolutionView.setVisibility(View.GONE);
			}
		} else {
			this.resolutionView.setText("");
			this.resolutionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Looks up the current item before the switch. The checkbox case uses it without a null
		// check, so the adapter and the current page must already exist.
		ImageListViewerData data = getItem(this.currentIndex);
		switch (v.getId()) {
		case R.id.send_image_btn:
			// The result intent carries no data; only the result code is set.
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.cancel_image_btn:
			finish();
			break;

		case R.id.checkbox_item:
			data.selected = this.checkBox.isChecked();

			ImageListPagerAdapter pagerAdapter = this.adapter;
			long id = data.id;
			boolean selected = data.selected;
			// Finds the first adapter item with the same id and copies the new state onto it.
			if (pagerAdapter.items != null) {
				int size = pagerAdapter.items.size();
				for (int index = 0; index < size; index++) {
					ImageListViewerData item = (ImageListViewerData) pagerAdapter.items.get(index);
					if (id == item.id) {
						item.selected = selected;
						break;
					}
				}
			}
			updateSendLabel();

			// LocalBroadcastManager sends the position, path and new state only to receivers
			// inside this process.
			Intent i = new Intent("com.drabenia.android.brarinor.uc.action.CUSTOMGALLERY_CHANGED");
			i.putExtra("selected_position", data.position);
			i.putExtra("selected_path", data.path);
			i.putExtra("selected", data.selected);
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(i);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Counts the adapter items whose selected flag is set. If the adapter is missing or counting
	 * throws, the count is 0 and the plain send text is shown.
	 */
	final void updateSendLabel() {
		int selectedCount = 0;

		if (this.adapter != null) {
			try {
				ImageListPagerAdapter pagerAdapter = this.adapter;
				ArrayList selectedImageList = new ArrayList();
				if (pagerAdapter.items != null) {
					int size = pagerAdapter.items.size();
					for (int index = 0; index < size; index++) {
						ImageListViewerData item = (ImageListViewerData) pagerAdapter.items.get(index);
						if (item.selected) {
							selectedImageList.add(item);
						}
					}
				}
				selectedCount = selectedImageList.size();
			} catch (Exception e) {
				selectedCount = 0;
			}
		}

		if (selectedCount > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(this.context.getString(R.string.send));
			sb.append("(");
			sb.append(selectedCount);
			sb.append(")");
			this.sendButton.setText(sb.toString());
		} else {
			this.sendButton.setText(this.context.getString(R.string.send));
		}
	}

	@Override
	public final void toggleInfo() {
		if (this.infoLayout != null) {
			if (this.infoLayout.getVisibility() == View.VISIBLE) {
				this.visibilityHandler.sendEmptyMessage(alternateState);
			} else {
				this.visibilityHandler.sendEmptyMessage(defaultState);
			}
		}
	}

	final void resetPosition() {
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(0);
		}
	}

	private Handler visibilityHandler;
	ProfileViewPager viewPager;
	ImageListPagerAdapter adapter;

	/**
	 * Stays 0 unless other code in the package changes it; onClick reads it to find the item on
	 * screen.
	 */
	int currentIndex;

	/**
	 * Returns null while the adapter has not been set up.
	 */
	private ImageListViewerData getItem(final int position) {
		return (this.adapter != null ? this.adapter.getData(position) : null);
	}

	private int getCount() {
		return (this.adapter != null ? this.adapter.getDataCount() : 0);
	}

	private void superFinish() {
		super.finish();
	}
}

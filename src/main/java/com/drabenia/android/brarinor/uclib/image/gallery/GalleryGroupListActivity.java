/*
 * Shows the device's gallery groups for picking images (type 0) or videos (type 1), and opens a
 * group's item list when one is tapped. onCreate reads the picking options from the launching
 * Intent and sets up the title, list and empty view. Each onResume loads the shared GalleryLoader
 * on a background thread, then binds the adapter on the UI thread and chooses between the list and
 * an empty message. Item-list and preview results go to GalleryResultCallback. The loader
 * singleton lives until onDestroy clears it.
 */
package com.drabenia.android.brarinor.uclib.image.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import Uxpp.UC.R;
import com.drabenia.android.brarinor.main.BaseActivity;
import app.chat.attach.FileUploadHelper;
import app.fileviewer2.FileViewerHelper;
import app.gallery.GalleryGroup;
import app.gallery.GalleryGroupAdapter;
import app.gallery.GalleryLoader;
import app.async.CoroutineAsyncTask;

/**
 * 그룹 지정(사진첩) 이름들을 보여줌.
 *
 */
public class GalleryGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * On RESULT_OK, the returned Intent goes to a new FileUploadHelper with the current isBomb
	 * flag and previewLauncher, so any preview it starts reports back through
	 * GalleryResultCallback; other result codes are ignored.
	 */
	public ActivityResultLauncher<Intent> galleryResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {
				if (result.getResultCode() == RESULT_OK) {
					FileUploadHelper galleryCompleteHandler = new FileUploadHelper(GalleryGroupListActivity.this, null);
					galleryCompleteHandler.onCompleteGallery(result.getData(), isBomb, previewLauncher);
				}
			}});
	
	/**
	 * Started from onItemClick; the group item list screen returns its result here.
	 */
	public ActivityResultLauncher<Intent> itemListLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new GalleryResultCallback(this));

	public ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new GalleryResultCallback(this));

	/** 이미지(0) or 비디오(1) GalleryType  */
	public int galleryType = 0;
	/** 멀티 선택 설정 플래그 */
	public boolean multiSelect = false;
	/** 폭탄 전송 여부 */
	public boolean isBomb = false;
	/** 투표 전송 여부 */
	public boolean isVote = false;
	/** 사진첩 정보가 없을 경우 표시 */
	public CustomEmptyView emptyView = null;
	/** 사진첩을 목록을 보여줌 */
	public ListView listView = null;
	/** 사진첩을 보여주는 어댑터 */
	public GalleryGroupAdapter adapter = null;
	/** 빠른 클릭 방지 */
	public long lastClickTime = 0;
	
	/**
	 * Assigned on the background thread in getGalleryInfo and read on the UI thread by
	 * onPostExecute and onItemClick.
	 */
	public GalleryLoader	galleryManager	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			galleryType = intent.getIntExtra("GalleryType", 0);
			// MultiSelect falls back to true when the extra is absent; the field's initial false
			// applies only when there is no Intent at all.
			multiSelect = intent.getBooleanExtra("MultiSelect", true);
			isBomb = intent.getBooleanExtra("isBomb", false);
			isVote 	= intent.getBooleanExtra("isVote", false);
		}
		
		setContentView(R.layout.gallery_group_list);
		
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);

		// Only types 0 and 1 set a title; any other value keeps the layout's default.
		if (galleryType == 0) {
			titleLayout.setTitle(0, null, R.string.gallery_select_image);
		}else if(galleryType == 1) {
			titleLayout.setTitle(0, null, R.string.gallery_select_video);
		}
		titleLayout.setNavigateButton(0, null, null, null);
		
		// The option button is added for the image type only.
		if(galleryType == 0) {
			titleLayout.setOptionButton(new OptionButtonListener(this), R.drawable.btn_header_drawer_nor, null, R.string.gallery_more);
		}
		
		listView = (ListView) findViewById(R.id.list_gallery);
		listView.setOnItemClickListener(this);
		
		emptyView = (CustomEmptyView) findViewById(R.id.layout_empty);
		// This loading text stays until onPostExecute chooses between the list and a type-specific
		// empty message.
		emptyView.setText(R.string.data_loading);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releasing the shared loader here means the next opening of this screen builds a fresh
		// one.
		GalleryLoader.clearInstance();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up albums that changed while another screen was in
		// front.
		getGalleryInfo();
	}
	
	/**
	 * 단말 사진첩에 정보를 가져온다.
	 */
	public void getGalleryInfo() {
		new CoroutineAsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... params) {
				if (galleryManager == null) {
					galleryManager = GalleryLoader.getInstance(mContext, galleryType);
				}

				// 사진첩 정보가 비어 있으면 다시 생성
				if (galleryManager.getGalleryGroupTotalCount() <= 0) {
					GalleryLoader.clearInstance();
					galleryManager = GalleryLoader.getInstance(mContext, galleryType);
				}
				return null;
			}
			
			@Override
			public void onPostExecute(Void result) {
				// The adapter is created only on the first load; later resumes reuse it.
				if (adapter == null) {
					adapter = new GalleryGroupAdapter(mContext, galleryType, galleryManager);
					listView.setAdapter(adapter);
				}
				
				// An empty adapter is re-pointed at galleryManager, because the background step
				// may have replaced the loader with a new instance.
				if (adapter.getCount() <= 0) {
					adapter.setGalleryManager(galleryManager);
				}
				
				if (adapter != null && adapter.getCount() > 0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}else {
					emptyView.setVisibility(View.VISIBLE);
					
					// For a type other than 0 or 1, the empty view keeps its loading text.
					if (galleryType == 0) {
						emptyView.setText(R.string.gallery_not_image);
					}else if(galleryType == 1) {
						emptyView.setText(R.string.gallery_not_video);
					}
					
					listView.setVisibility(View.GONE);
				}
			}
		}.execute();
	}
	
	/**
	 * 사진첩 Item Click시 발생
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 빠른 클릭 방지
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			// With a previous click at 5000 ms and this one at 5600 ms, the gap is 600 ms, so the
			// click is dropped and lastClickTime keeps 5000.
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		
		// The position indexes the loader's groups directly, so the adapter's rows must follow the
		// same order.
		GalleryGroup item = galleryManager.getGalleryGroupItem(position);
		if (item == null || item.getGalleryDataList() == null) {
			// The click has already reset the 1000 ms window, so an empty group still blocks an
			// immediate second tap.
			return;
		}
		
		// 사진첩 목록을 보여주는 화면으로 전환
		Intent intent = FileViewerHelper.getGalleryItemListIntent(mContext, galleryType, isBomb, false, multiSelect, position, item.getGroupId());
		itemListLauncher.launch(intent);
	}
}

/*
 * Shows the images of one gallery group in a grid, lets the user select some, and either opens
 * them in a viewer or returns their paths as the activity result. onCreate reads the Intent extras
 * and takes the group's item list from the shared loader, or starts a background reload when the
 * loader has nothing. It then builds the adapter and grid and registers a local broadcast receiver
 * that onDestroy removes. The adapter's selected list holds Integer indices into dataList, and
 * both the viewer and the result path map those indices back to items. onResume re-checks the
 * media permission, switches the empty text and banner to match, and reloads when the permission
 * changes.
 */
package com.drabenia.android.brarinor.uclib.image.gallery;

import app.callback.TaggedCallback;

import app.gallery.GalleryClickListener;
import app.gallery.GalleryChangeReceiver;
import app.gallery.GalleryAdapter;
import app.gallery.GalleryEventListener;
import app.gallery.GalleryLoader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.prefs.SettingsManager;
import app.prefs.MdpConfig;
import app.contact.ContactAndFileBoxTask;
import app.fileviewer2.FileViewerHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public class GalleryItemListActivity extends PasswordLockActivity implements GalleryEventListener
{
	public static final int DEFAULT_GALLERY_TYPE = 0;

	/**
	 * Registered as a field initializer so it exists before the activity is started, which the
	 * Activity Result API requires; results come back through the callback tagged 8.
	 */
	public final ActivityResultLauncher viewerLauncher = registerForActivityResult(new StartActivityForResult(),
			new TaggedCallback(this, 8));

	public TitleLayout titleLayout;
	public CustomEmptyView emptyView;
	public FrameLayout emptyViewContainer;
	public LinearLayout confirmButton;
	public LinearLayout sendBundleImageButton;
	public ConstraintLayout gridContainer;
	public GalleryLoader galleryInfo;

	/**
	 * 0 is the default gallery, the only type that gets the confirm button, the option button and
	 * the result extras for quality and bundle image.
	 */
	public int galleryType = 0;
	public int imageQuality = 1;
	/**
	 * Items of the chosen group, indexed by the adapter's selected positions; stays null when the
	 * loader has no data, no group index was passed or reading the group failed.
	 */
	public ArrayList dataList = null;
	public boolean multiSelect = false;
	public boolean isBomb = false;
	public boolean isSecretRoom = false;
	/**
	 * Selection cap passed to the adapter and shown as the denominator in the title.
	 */
	public int maxCount = 50;
	/**
	 * -1 means no group was chosen, which leaves dataList null.
	 */
	public int galleryDataIndex = -1;
	public Long galleryGroupId = -1L;
	public String titleText = "";
	// 권한 가이드
	public ConstraintLayout permissionNoticeLayout = null;

	public RecyclerView recyclerView = null;
	public GalleryAdapter adapter = null;

	/**
	 * Null until the first onResume, so updateEmptyView must not run before onResume has set it.
	 */
	public String currentPermission = null; // 현재 권한 설정 (권한 체크시 사용)
	/**
	 * Holds the value from the previous onResume; null on the first one, which suppresses the
	 * reload check.
	 */
	public String previousPermission = null; // 이전 권한 설정

	public GalleryChangeReceiver galleryChangeReceiver = null; // 갤러리 변경 receiver

	public static Context contextOf(GalleryItemListActivity activity) {
		return activity.mContext;
	}

	/**
	 * Collects the selected items in the adapter's selection order and opens them in the viewer
	 * through viewerLauncher; with nothing selected it shows a toast built from titleText instead.
	 */
	public static void openViewer(GalleryItemListActivity activity) {
		if (activity.adapter != null && activity.adapter.getSelectedList().size() != 0) {
			ArrayList<GalleryItemData> list = new ArrayList<GalleryItemData>();

			if (activity.adapter != null) {
				// 선택된 이미지 리스트 참조
				ArrayList selectedList = activity.adapter.getSelectedList();

				if (!selectedList.isEmpty()) {
					for (int i = 0; i < selectedList.size(); i++) {
						// Each selected entry is an Integer position into dataList, so the two
						// lists must come from the same data.
						list.add((GalleryItemData) activity.dataList.get(((Integer) selectedList.get(i)).intValue()));
					}    // For each
				}    // End if()
			} // End if()

			Intent intent = FileViewerHelper.getGalleryViewerListActivity(activity.mContext, activity.isBomb, list);
			activity.viewerLauncher.launch(intent);

		} else {
			activity.showToast(String.format(activity.mContext.getString(2131953771), activity.titleText));
		}    // End if()
	}

	/**
	 * Flips the stored bundle-image preference, mirrors it in the button's selected state, then
	 * rebinds every item with the "SELECTED_CHANGED" payload so the adapter can do a partial
	 * update instead of a full rebind.
	 */
	public static void toggleSendBundleImage(GalleryItemListActivity activity) {
		boolean isUsed = !SettingsManager.getInstance(activity.mContext).getPrefSendBundleImage(activity.mContext);

		SettingsManager.getInstance(activity.mContext).setPrefSendBundleImage(activity.mContext, isUsed);
		activity.sendBundleImageButton.setSelected(isUsed);

		activity.adapter.notifyItemRangeChanged(0, activity.adapter.getList().size(), "SELECTED_CHANGED");
	}

	public static void openAppSettings(GalleryItemListActivity activity) {
		// 앱 설정 화면으로 이동한다.
		String pkgNameString = "package";

		// Opens the system app-details screen for this package, where the user can change the
		// photo permission; the URI has the form package:<packageName>.
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts(pkgNameString, activity.mContext.getPackageName(), null));

		activity.mContext.startActivity(intent);
	}
	
	public void getGalleryInfo()
	{
		// Starts an asynchronous reload of the gallery data with a task tagged 5; onCreate calls
		// it when the loader is empty, and onResume calls it after a permission change.
		new ContactAndFileBoxTask(this, 5).execute(new Void[0]);
	}   // getGalleryInfo()

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Recomputes the column count, because screen width changes on rotation.
		updateGridLayout();
		
		super.onConfigurationChanged(newConfig);
	}   // onConfigurationChanged()
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();

		if(intent != null)
		{
			// Type 0 picks one title string and any other value picks the other; titleText is
			// reused in toasts, the permission notice and the empty text.
			galleryType = intent.getIntExtra("GalleryType", 0);
			
			if(galleryType == 0)
				titleText = mContext.getString(2131953765);
			else
				titleText = mContext.getString(2131953774);
			
			// Multi-select is on unless the caller turns it off.
			multiSelect = intent.getBooleanExtra("MultiSelect", true);
			isBomb = intent.getBooleanExtra("isBomb", false);
			isSecretRoom = intent.getBooleanExtra("IsSecretRoom", false);
			
			// 멀티 선택을 위한 이미지 메시지 사진 최대 갯수
			maxCount = 50;
			galleryDataIndex = intent.getIntExtra("GalleryDataIndex", -1);
			galleryGroupId = intent.getLongExtra("GalleryGroupId", -1L);
			
            // The loader instance is per type and shared, so a reload is triggered both when it is
            // missing and when it reports no groups.
            galleryInfo = GalleryLoader.getInstance(mContext, galleryType);
			
			if(galleryInfo == null)
			{
				getGalleryInfo();
			}   // End if()
			else if(galleryInfo.getGalleryGroupTotalCount() <= 0)
			{
				getGalleryInfo();
			}   // End if()
			else
			{
				if(galleryDataIndex != -1)
				{
					try
					{
						// Any failure here, such as an index outside the groups, falls through to
						// the catch and leaves dataList null.
						dataList = galleryInfo.getGalleryGroupItem(galleryDataIndex).getGalleryDataList();
						
						// The shared items keep sequence across screens, so it is reset to -1 to
						// keep an old selection order from showing up again.
						if(dataList.size() > 0)
						{
							// 순서 정보 초기화
							for(int i = 0; i < dataList.size(); i++)
							{
								((GalleryItemData)dataList.get(i)).sequence = -1;
							}   // End if()
						}   // End if()
					}
					catch(Exception e)
					{
						dataList = null;
					}   // End try
				}   // End if()
			}   // End if()
		}   // End if()
        
		// Must come before the findViewById calls that follow.
		setContentView(2131493044);
		
		titleLayout = findViewById(R.id.titleLayout);

		// leftButton
		titleLayout.setNavigateButton(0, null, null, null);

		// rightButton
		if(galleryType == 0)
			titleLayout.setOptionButton(new GalleryClickListener(this, 0), null, 2131953767, 2131953767);

	    permissionNoticeLayout = findViewById(R.id.permissionNoticeLayout);

		TextView permissionNoticeTextView = findViewById(R.id.permissionNoticeTextView);
		// The notice text is a format string that takes the screen title.
		permissionNoticeTextView.setText(String.format(mContext.getString(2131953773), titleText));


		TextView permissionBtn = findViewById(R.id.permissionButton);
		// Each GalleryClickListener gets this activity and a distinct tag (0 to 5), and the tag
		// picks the action it runs.
		permissionBtn.setOnClickListener(new GalleryClickListener(this, 1));

		TextView confirmPermissionBtn = findViewById(R.id.confirmPermissionButton);
		confirmPermissionBtn.setOnClickListener(new GalleryClickListener(this, 2));


		emptyView = findViewById(R.id.emptyView);
		emptyViewContainer = findViewById(R.id.emptyViewContainer);

		recyclerView = findViewById(R.id.recyclerView);

		// dataList may be null here; the adapter also takes the selection cap, the multi-select
		// flag and the secret-room flag.
		adapter = new GalleryAdapter(mContext, galleryType, dataList, maxCount, multiSelect, isSecretRoom);
		adapter.setOnGalleryEventListener(this);

		recyclerView.setAdapter(adapter);

		// Runs after recyclerView is set, because updateGridLayout skips the layout manager and
		// decoration when recyclerView is null.
		updateGridLayout();

		// Looked up after the grid setup but still inside onCreate, so it is set before onResume
		// calls updateEmptyView.
		gridContainer = findViewById(R.id.gridContainer);
		
		confirmButton = findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(new GalleryClickListener(this, 3));
		
		// 대표 이미지 전송 사용여부
		sendBundleImageButton = findViewById(R.id.sendBundleImageBtn);
		sendBundleImageButton.setSelected(SettingsManager.getInstance(mContext).getPrefSendBundleImage(mContext));
		sendBundleImageButton.setOnClickListener(new GalleryClickListener(this, 4));
		
		// 권한 가이드 페이지
		findViewById(R.id.gallery_gudie_to_allsetting).setOnClickListener(new GalleryClickListener(this, 5));
		
		// The bundle-image button shows only for type 0 when the server setting is on and this is
		// not a secret room; other types hide both buttons.
		if(galleryType == 0)
		{
			confirmButton.setVisibility(View.VISIBLE);
		
			// 서버에서 대표이미지가 설정 OFF인 경우 대표이미지 전송 사용여부도 숨김처리한다.
			if(MdpConfig.getInstance(mContext).getServerConfigSendBundleImage(mContext) && isSecretRoom == false)
				sendBundleImageButton.setVisibility(View.VISIBLE);
			else
				sendBundleImageButton.setVisibility(View.GONE);
					
		}   // End if()
		else
		{
			confirmButton.setVisibility(View.GONE);
			sendBundleImageButton.setVisibility(View.GONE);
		}   // End if()
		
		
		// Starts the title at zero selected.
		updateTitle(0);

		// 갤러리 변경 이벤트 등록
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.CUSTOMGALLERY_CHANGED");

		galleryChangeReceiver = new GalleryChangeReceiver(this);
        // Registered on the local broadcast manager, so only broadcasts sent inside this app reach
        // it; onDestroy removes it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(galleryChangeReceiver, filter);
	}
	
	@Override
	public final void onDestroy()
	{
		// 갤러리 변경 이벤트 해제
		if(galleryChangeReceiver != null)
		{
			try 
			{
				// Errors from unregistering are ignored so that super.onDestroy still runs.
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(galleryChangeReceiver);
			} 
			catch (Exception e) 
			{
			}	
			// Cleared so the receiver cannot be unregistered a second time.
			galleryChangeReceiver=null;
		}
		super.onDestroy();
	}
	// Ui callback

	@Override
	public void onItemClick(int checkCount)
	{
		// checkCount is the adapter's current number of selected items.
		updateTitle(checkCount);
	}	// onItemClick()

	@Override
	public void onItemMaxClick()
	{
		// Called by the adapter when a selection would pass maxCount.
		showToast(2131953588);
	}	// onItemMaxClick()

	/**
	 * Returns the selected paths to the caller and finishes. Without a network connection it only
	 * shows a toast and stays open.
	 */
	public final void finishWithSelection()
	{
		if(AndroidUtil.isNetworkConnected(mContext) == false)
		{
			showToast(2131953480);
			return;
		}   // End if()
		
		String[] list = null;
		try
		{
			ArrayList selectedList = adapter.getSelectedList();
			if(!selectedList.isEmpty())
			{
				ArrayList<String> selectedPathList = new ArrayList<String>();
				
				for(int i = 0; i < selectedList.size(); i++)
				{
					// Maps each selected index to its item's path, keeping the selection order.
					selectedPathList.add(((GalleryItemData)dataList.get(((Integer)selectedList.get(i)).intValue())).path);
				}
				
				list = selectedPathList.toArray(new String[selectedPathList.size()]);
			}
		}
		catch(Exception e)
		{
            // Any failure while mapping indices leaves list null, which leads to the "nothing
            // selected" toast below.
            if(LogConfig.LOG_ENABLE)
                AppLogger.e(e);
		}
		
		if(list == null || list.length == 0)
		{
			showToast(String.format(mContext.getString(2131953771), titleText));
			return;
		}
		
		Intent intent = new Intent();
		intent.putExtra("SelectedList", list);
		
		if(galleryType == 0)
		{
			// 대표이미지 사용 여부
			boolean isUserdSendBundleImage = SettingsManager.getInstance(mContext).getPrefSendBundleImage(mContext);
			// The bundle flag ends up true only when the user preference and the server setting
			// are both on and the room is not secret; for example, preference on and server off
			// gives false.
			boolean isBundleImage = false;
			
			if(isUserdSendBundleImage)
			{
				// - server config설정값이 on일 때만 사용여부 설정값을 따름.
				if(MdpConfig.getInstance(mContext).getServerConfigSendBundleImage(mContext))
					isBundleImage = isUserdSendBundleImage;
			}   // End if()
			
			// 고정
			if(isSecretRoom)
				isBundleImage = false;
				
			// imageQuality keeps its initial value 1, since nothing shown here changes it.
			intent.putExtra("ImageQuality", imageQuality);
			intent.putExtra("BundleImage", isBundleImage);
		}   // End if()
		
		setResult(Activity.RESULT_OK, intent);
		
		finish();
	}	// finishWithSelection()

	/**
	 * Fits as many 100dp columns as the screen width allows after a 2dp margin. With integer
	 * division, a 1080px screen at density 3 gives (1080 - 6) / 300 = 3 columns.
	 */
	public final void updateGridLayout()
	{
		// Float padding
		float padding_p = 2;

		padding_p = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_p, mContext.getResources().getDisplayMetrics());

		// Float item width
		float width = 100;
		
		// Screen width
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		
		int margin;
		int spanCount;

		// Compute
		width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext.getResources().getDisplayMetrics());
		
		margin = (int)padding_p;
		
		spanCount = (screenWidth - margin) / (int)width;
		
		if(recyclerView != null)
		{
			// Recycler layout manager 변경
			GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
			recyclerView.setLayoutManager(layoutManager);

			// spacing 조정
			if (recyclerView.getItemDecorationCount() != 0) 
			{ 
				// Removes the previous spacing decoration so repeated calls, such as on rotation,
				// don't stack spacing; this relies on it being the only decoration.
				recyclerView.removeItemDecorationAt(0);
			}   // End if()

			// Spacing between cells is 3dp in pixels.
			recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics())));
		}   // End if()
	}
	/**
	 * Splits the horizontal spacing so every column gets the same total inset and every gap is the
	 * full spacing. With 3 columns and spacing 9, columns 0, 1 and 2 get left/right insets of 0/6,
	 * 3/3 and 6/0, so each gap is 6 + 3 = 9.
	 */
	public static class GridSpacingDecoration extends RecyclerView.ItemDecoration
	{
		// 컬럼 동일 간격유지를 위한 decoration

		public final int spanCount;
		public final int spacing;

		public GridSpacingDecoration(int spanCount, int spacing)
		{
			this.spanCount = spanCount;
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			int position = parent.getChildAdapterPosition(view);
			int column = position % spanCount;

			outRect.left = spacing * column / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;

			// Only rows after the first get top spacing, so the first row sits at the top edge.
			if (position >= spanCount)
			{
				outRect.top = spacing;
			}
		}
	}

	/**
	 * pos is the selected count. The title is the type's label followed by a formatted count
	 * against maxCount, for example 3 of 50. Type 2 uses titleText.
	 */
	public final void updateTitle(int pos)
	{
		String title = null;
		
		switch(galleryType)
		{
		case 0:
			title = mContext.getResources().getString(2131953769);
			break;
			
		case 1:
			title = mContext.getResources().getString(2131953770);
			break;
		case 2:
			title = titleText;
			break;
		default:
			break;
		}
		
		StringBuilder builder = new StringBuilder(title + " ");
		builder.append(String.format(getString(2131953768), pos, maxCount));
		title = builder.toString();

		titleLayout.setTitle(0, title, null);
	}

	/**
	 * With items, the grid and its container are shown and the empty view is hidden; with none,
	 * the reverse. The empty text depends on whether only selected photos are allowed, so
	 * currentPermission must already be set.
	 */
	public final void updateEmptyView() {
		if ((adapter != null && adapter.getItemCount() > 0)) {
			emptyView.setVisibility(View.GONE);
			emptyViewContainer.setVisibility(View.VISIBLE);
			gridContainer.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyViewContainer.setVisibility(View.GONE);
			gridContainer.setVisibility(View.GONE);

			// 이미지 권한 설정에 따라 문구 다르게 설정 (전체 허용/일부 허용)
			if (currentPermission.equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
				emptyView.setText(String.format(mContext.getString(2131953772), titleText));
			} else {
				emptyView.setText(String.format(mContext.getString(2131953763), titleText));
			}
		}    // End if()
	}

	/**
	 * Saves the last permission, re-checks it, and then updates the empty view and banner. It
	 * reloads only from the second resume onward, and only when access is partial or the
	 * permission changed. For example, returning from settings after switching from partial to
	 * full access gives previous partial and current full, which reloads.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		// 이전 권한 여부 확인 (권한허용시 갤러리 정보 reload)
		previousPermission = currentPermission;

		// 권한 체크
		if (AndroidUtil.hasAndroidU()) {
			// On Android U and later, full image access wins, partial access comes next, and full
			// is assumed when neither is granted. Older versions always count as full.
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
				currentPermission = Manifest.permission.READ_MEDIA_IMAGES;

			} else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
				currentPermission = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
			} else {
				currentPermission = Manifest.permission.READ_MEDIA_IMAGES;
			}    // End if()
		} else {
			currentPermission = Manifest.permission.READ_MEDIA_IMAGES;
		}    // End if()

		updateEmptyView();

		// 권한 관련 배너 처리
		if (AndroidUtil.hasAndroidU() && currentPermission.equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
			// The notice banner appears only with partial access on Android U and later.
			permissionNoticeLayout.setVisibility(View.VISIBLE);
		} else {
			permissionNoticeLayout.setVisibility(View.GONE);
		}    // End if()

		// 이전 권한이 있고, 현재 일부 허용이거나 권한이 변경된 경우
		if (previousPermission != null &&
				(currentPermission.equals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
					|| !previousPermission.equals(currentPermission))
		) {
			// 갤러리 정보 재 취득 (권한 설정에 따라 사진보관함 데이터 변경)
			getGalleryInfo();
		}    // End if()
	}
}

/*
 * Lists the files of one chat room in a grid, using the room id, room secret and an IsSelf flag
 * from the intent; the flag chooses between two titles. The column count comes from the screen
 * width and is recomputed on configuration changes. A local broadcast receiver listens for
 * file-box refresh and message-deletion actions while the activity lives. Tapping an item goes
 * through MsgFileBoxCallback to openFileViewer, which launches the viewer through an
 * activity-result launcher so the result also comes back to MsgFileBoxCallback.
 */
package com.drabenia.android.brarinor.uc3.fileviewer;

import app.fileviewer.MsgFileBoxCallback;
import app.fileviewer.MsgFileBoxReceiver;
import app.fileviewer.FileListAdapter;

import app.fileviewer2.FileViewerHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public class MsgFileBoxActivity extends PasswordLockActivity {

    // 위젯
    public FileListAdapter fileBoxAdapter;
    /**
     * The container and grid are hidden together, and the empty text shown instead, whenever the
     * adapter has no items.
     */
    public FrameLayout gridContainer;
    public GridView fileGridView;
    public TextView emptyText;
    /**
     * Registered in the constructor: androidx requires registration before the activity reaches
     * STARTED, and field construction meets that rule.
     */
    public final ActivityResultLauncher<Intent> fileResultLauncher;
    // 파라미터
    public byte[] roomSecret;
    public boolean isSelf;
    public String roomId;
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    public MsgFileBoxReceiver refreshReceiver;

    public MsgFileBoxActivity() {

        this.fileResultLauncher = registerForActivityResult(new StartActivityForResult(), new MsgFileBoxCallback(this));

        this.fileBoxAdapter = null;
        this.gridContainer = null;
        this.fileGridView = null;
        this.emptyText = null;

        this.roomSecret = null;
        this.isSelf = false;
        this.refreshReceiver = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent inIntent = getIntent();
        this.roomId = inIntent.getStringExtra("RoomID");
        this.roomSecret = inIntent.getByteArrayExtra("RoomSecret");
        this.isSelf = inIntent.getBooleanExtra("IsSelf", false);
        setContentView(R.layout.activity_msg_file_box);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setTitle(0, this.isSelf ? getString(R.string.filebox_myfiletitle) : getString(R.string.filebox_interflowfiletitle), null);
        titleLayout.setNavigateButton(0, null, null, null);
        this.emptyText = (TextView) findViewById(R.id.file_list_empty_text);
        this.gridContainer = (FrameLayout) findViewById(R.id.file_list_grid_container);
        this.fileGridView = (GridView) findViewById(R.id.file_list_grid_view);
        int currentOrientation = getResources().getConfiguration().orientation;
        // Runs after fileGridView is bound, so the first layout already has the computed column
        // count.
        updateColumnCount();
        this.fileBoxAdapter = new FileListAdapter(this.mContext, this.roomId);
        this.fileGridView.setAdapter(this.fileBoxAdapter);
        // The same callback type handles both item clicks and the launcher result.
        this.fileBoxAdapter.setOnItemClickListener(new MsgFileBoxCallback(this));
        // Called once the adapter is attached, so the first frame shows the empty text or the
        // grid.
        updateEmptyView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH");
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL");
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST");
        this.refreshReceiver = new MsgFileBoxReceiver(this);
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.refreshReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        // The receiver is removed before super.onDestroy, and the field is cleared so a repeat
        // call does nothing.
        if (this.refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.refreshReceiver);
            this.refreshReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        // Recomputed from the new display metrics before the superclass handles the change.
        updateColumnCount();

        super.onConfigurationChanged(newConfig);
    }

    public final void updateColumnCount() {
        // The width less 2dp, divided by 118dp, truncated. At a density of 3.0 and 1080px: (1080 −
        // 6) / 354 = 3 columns.
        int displayWidth = this.mContext.getResources().getDisplayMetrics().widthPixels - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, this.mContext.getResources().getDisplayMetrics()));
        int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118.0f, this.mContext.getResources().getDisplayMetrics());
        int columnCount = displayWidth / columnWidth;
        if (this.fileGridView != null) {
            this.fileGridView.setNumColumns(columnCount);
        }
    }

    public final void updateEmptyView() {
        if (this.fileBoxAdapter.isEmpty()) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.gridContainer.setVisibility(View.GONE);
            this.fileGridView.setVisibility(View.GONE);
            return;
        }
        this.emptyText.setVisibility(View.GONE);
        this.gridContainer.setVisibility(View.VISIBLE);
        this.fileGridView.setVisibility(View.VISIBLE);
    }

    public static void openFileViewer(MsgFileBoxActivity fileBoxActivity, View view, ViewerData viewerData) {
        // Passes the tapped item's message sequence and file key with this room's id and secret,
        // and fileResultLauncher carries the result back.
        FileViewerHelper.gotoFileViewerFromMsg(fileBoxActivity.mContext, view, 5, fileBoxActivity.roomId, viewerData.msgSeq, viewerData.fileKey, fileBoxActivity.roomSecret, fileBoxActivity.fileResultLauncher);
    }
}

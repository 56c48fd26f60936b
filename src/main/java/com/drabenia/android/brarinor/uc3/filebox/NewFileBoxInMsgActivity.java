/*
 * Shows the files of one chat room in a grid, using the room ID, room secret and self flag passed
 * in the starting Intent. The column count follows the display width and is recomputed on every
 * configuration change. The empty view replaces the grid whenever the adapter has no items. A
 * FileBoxRefreshReceiver is registered on resume with the local broadcast manager for the
 * FILEBOX_REFRESH action and is unregistered only in onDestroy, so it keeps listening while the
 * screen is paused.
 */
package com.drabenia.android.brarinor.uc3.filebox;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.file.tasks.FileBoxRefreshReceiver;
import app.fileviewer.FileListAdapter;

public class NewFileBoxInMsgActivity extends BaseActivity {

  private byte[] roomSecret = null;
  private boolean isSelf = false;
  private String roomId = null;
  public FileListAdapter adapter = null;
  private FrameLayout listLayout = null;
  private GridView fileGrid = null;
  private TextView emptyView = null;

  private FileBoxRefreshReceiver refreshReceiver = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // A missing RoomID extra leaves roomId null, and that null value is passed on to the adapter
    // below.
    roomId = intent.getStringExtra("RoomID");
    roomSecret = intent.getByteArrayExtra("RoomSecret");
    isSelf = intent.getBooleanExtra("IsSelf", false);

    setContentView(R.layout.filebox_inmsg);

    // Header 설정.
    TitleLayout headerLayout = (TitleLayout)findViewById(R.id.header_filebox_msglist);
    // The title string is chosen by the IsSelf extra, which defaults to false when it is absent.
    headerLayout.setTitle(0, isSelf ? getString(R.string.filebox_msglist_header_myself) : getString(R.string.filebox_msglist_header), null);
    
    emptyView = (TextView) findViewById(R.id.empty);
    listLayout = (FrameLayout) findViewById(R.id.layout_listview);
    fileGrid = (GridView)findViewById(R.id.list_filebox_msglist);
    
    int orientation = getResources().getConfiguration().orientation;
    // This must run after fileGrid is found, because updateGridColumns skips the grid while it is
    // null.
    updateGridColumns();

    adapter = new FileListAdapter(mContext, roomId);
    fileGrid.setAdapter(adapter);

      // The empty state is set once here, so later changes to the adapter's contents need another
      // call to updateEmptyState.
      updateEmptyState();
  }

  @Override
  public void onResume() {
    IntentFilter filter = new IntentFilter();
    // Registered through androidx.localbroadcastmanager.content.LocalBroadcastManager, so only senders in this process reach the
    // receiver.
    filter.addAction("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH");
    
    // The null check keeps repeated onResume calls from registering a second receiver. The one
    // receiver stays registered across pauses until onDestroy.
    if (refreshReceiver == null) {
      refreshReceiver = new FileBoxRefreshReceiver(NewFileBoxInMsgActivity.this);
      
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, filter);
    }
    
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
      if (refreshReceiver != null) {
          androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
          refreshReceiver = null;
      }

      super.onDestroy();
  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 16 refreshes the grid on return whatever the result code is, and every
        // request code still reaches the base class.
        if (requestCode == 16) {
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    int orientation = newConfig.orientation;
    // Columns are recomputed from the display width as it is when this callback runs.
    updateGridColumns();

    super.onConfigurationChanged(newConfig);
  }

  // Fits as many 100dp columns as the screen width allows
  private void updateGridColumns() {
    int dpWidth = dpToPx(mContext, 100) + 0;
    // The width minus 2dp is divided by 100dp, rounded down by integer division. For example, 1080
    // px at density 3 gives (1080 - 6) / 300 = 3 columns.
    int columns = (mContext.getResources().getDisplayMetrics().widthPixels - dpToPx(mContext, 2)) / dpWidth;
    if (fileGrid != null) {
      fileGrid.setNumColumns(columns);
    }
  }
  
  private static int dpToPx(Context context, float dp) {
    // applyDimension multiplies dp by the display density, and the cast truncates. For example,
    // 100dp at density 2.625 gives 262.5, which becomes 262 px.
    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
        dp, context.getResources().getDisplayMetrics());

    return px;
}

    /**
     * This needs onCreate to have set the adapter and all three views first.
     */
    public final void updateEmptyState() {
        if(adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            fileGrid.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            fileGrid.setVisibility(View.VISIBLE);
        }
    }
}

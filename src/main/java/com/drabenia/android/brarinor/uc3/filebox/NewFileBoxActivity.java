/*
 * Lists stored files in a grid or list and lets the user either select and delete them (settings
 * mode) or pick files to return as the activity result (message mode). onCreate reads the mode
 * from the intent extras and builds two FileBoxGridListAdapter instances that share this activity
 * as their item listener. gridMode decides which of the two views is visible and counted. onResume
 * registers a local broadcast receiver and asks FileBoxDataManager for a server refresh, and falls
 * back to a local load through ContactAndFileBoxTask. The public static helpers take the activity
 * as an argument and act on its fields and on the FileBoxDataManager instance, which both adapters
 * read through loadFileBoxList with accountId.
 */
package com.drabenia.android.brarinor.uc3.filebox;

import app.async.NumberUtils;
import filedata.CancelClickListener;
import app.download.FileBoxDataManager;
import app.contact.ContactAndFileBoxTask;
import dialogs.ConfirmClickListener;
import app.dialog2.DialogHelper;
import com.drabenia.android.brarinor.main.BaseActivity;
import app.file.tasks.FileBoxActionClickListener;
import app.file.tasks.FileBoxGridListAdapter;
import app.file.tasks.FileBoxAsyncTask;
import app.file.tasks.FileBoxDelayedLoader;
import app.file.tasks.FileBoxItemListener;
import ui.FileBoxOptionClickListener;
import app.file.tasks.FileBoxResponseReceiver;
import app.file.tasks.FileBoxResultListener;
import app.file.tasks.FileBoxScrollListener;
import app.file.tasks.FileBoxSelectAllClickListener;
import app.file.tasks.FileBoxToolClickListener;
import app.fileviewer.ViewerDataProvider;
import app.fileviewer2.FileViewerHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.util3.AndroidUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.util.ArrayList;

import app.intent.IntentFactory;
import androidx.activity.result.contract.ActivityResultContracts;

public class NewFileBoxActivity extends BaseActivity implements FileBoxItemListener {
    /**
     * Launch modes read from the FILE_BOX_MODE extra. Settings mode gets a delete and select-all
     * toolbar plus an edit toggle. Message mode starts the adapters in selection mode and shows a
     * send button.
     */
    public static final int FILEBOX_FROM_SETTING = 1;
    public static final int FILEBOX_FROM_MSG = 2;
    /**
     * Which layout this refers to depends on the mode: layout_bottom_button in message mode,
     * layout_bottom_tool otherwise. It is assigned in onCreate, so it is null before then.
     */
    public ConstraintLayout layoutBottomButton;
    public FrameLayout mSendButton;
    public CustomEmptyView emptyView;
    /**
     * mSendText is found only in message mode, and mDeleteButton and mSelectAllButton only in
     * settings mode. updateSelectedCount writes to one or the other according to fileBoxMode.
     */
    public TextView mDeleteButton, mSelectAllButton, mSendText;
    /**
     * Created in onCreate and used to look up the ViewerData for the item being deleted.
     */
    public ViewerDataProvider viewerDataProvider = null;
    /**
     * Queue of items still to delete. deleteNextSelected takes them from the front, and a null or
     * empty queue ends the run.
     */
    public ArrayList<FileBoxData> group = new ArrayList<>();
    /**
     * The item currently being deleted, set by deleteNextSelected and read by onDeleteRequested.
     */
    public FileBoxData fileBoxData = null;

    /**
     * The file box category shown; this screen always shows all of them.
     */
    public String accountId = FileBoxDataManager.CATEGORY_ALL;
    /**
     * True while ContactAndFileBoxTask reads the file box from the database.
     */
    public boolean loading = false;
    public FileBoxResultListener fileBoxListener = null;

    /**
     * Mirrors the adapters' edit state in settings mode and is saved across recreation. Message
     * mode turns editing on in the adapters directly and leaves this flag false.
     */
    public boolean editMode = false;
    /**
     * Chooses which adapter is shown and counted. It defaults to grid and is restored from the
     * isGridMode key.
     */
    public boolean gridMode = true;
    public int fileBoxMode = FILEBOX_FROM_SETTING;
    /**
     * Read from the extras only in message mode. When true, the send text gets an hourglass icon.
     */
    public boolean isBomb = false;

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it is started, as the activity result API requires. It is handed to the
     * file viewer when an item is clicked.
     */
    public final ActivityResultLauncher chooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new FileBoxResultListener(this, 0)
    );

    public ImageButton scrollTopButton = null;
    public FileBoxGridListAdapter listAdapter = null;
    public FileBoxGridListAdapter gridAdapter = null;
    public ListView listView = null;
    public GridView gridView = null;
    public View contentView = null;
    public FileBoxResponseReceiver fileBoxReceiver = null;

    /**
     * Registered at construction in the same way as chooserLauncher, with listener variant 1.
     */
    public final ActivityResultLauncher pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new FileBoxResultListener(this, 1)
    );

    // Accessor for the activity context used by the helper classes
    public static Context contextOf(NewFileBoxActivity activity) {
        return activity.mContext;
    }

    /**
     * Casts mContext to Activity, so this throws ClassCastException if mContext is not an
     * Activity.
     */
    public static void finishHost(NewFileBoxActivity activity) {
        ((Activity) activity.mContext).finish();
    }

    /**
     * A negative total count from FileBoxDataManager sends the data back through a full load from
     * storage. Any other count only rebinds the adapters. Either way a server refresh is then
     * attempted, and it returns at once unless a refresh is pending.
     */
    public static void reloadFileBox(NewFileBoxActivity activity) {
        if (FileBoxDataManager.getInstance(activity.mContext).getFileBoxTotalCount(activity.accountId) < 0) {
            activity.loadFileBoxData();
        } else {
            activity.updateListVisibility();
        }
        activity.requestFileBoxRefresh(false);
    }

    public static void onMessagesDeleted(NewFileBoxActivity activity, Intent intent) {
        // Acts only when the flag is set. The manager's data is then cleaned and loaded again.
        if (intent.getBooleanExtra("deleted_msg_updated_filebox", false)) {
            FileBoxDataManager.getInstance(activity.mContext).cleanFileBoxData();
            activity.loadFileBoxData();
        }
    }

    /**
     * Adds one parcelled item to the manager's data for accountId and rebinds the adapters,
     * without a full reload. An intent without the extra is ignored.
     */
    public static void onFileBoxItemAdded(NewFileBoxActivity activity, Intent intent) {
        FileBoxData item = (FileBoxData) intent.getParcelableExtra("FileBoxItemData");
        if (item != null) {
            FileBoxDataManager.getInstance(activity.mContext).addFileBoxData(item, activity.accountId);
            activity.updateListVisibility();
        }
    }

    /**
     * Only the visible adapter's selection is counted. With nothing selected a toast is shown and
     * the screen stays open. Otherwise the items come from FileBoxDataManager.getSelectedItems,
     * not from the adapter, and are returned under SelectedItems with RESULT_OK before finishing.
     */
    public static void sendSelectedItems(NewFileBoxActivity activity) {
        int count = activity.gridMode && activity.gridAdapter != null ? activity.gridAdapter.getSelectedItemCount() :
                !activity.gridMode && activity.listAdapter != null ? activity.listAdapter.getSelectedItemCount() : 0;

        if (count <= 0) {
            Toast.makeText(activity.mContext, 2131953556, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<FileBoxData> selectedItems = FileBoxDataManager.getInstance(activity.mContext).getSelectedItems();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SelectedItems", selectedItems);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * The progress dialog is closed first. If the manager still reports a pending refresh, its
     * data is cleaned; then a negative total count triggers a reload. Exceptions are only logged,
     * and only when logging is enabled.
     */
    public static void onFileBoxRefreshed(NewFileBoxActivity activity) {
        try {
            activity.closeProgressDialog();
            if (FileBoxDataManager.getInstance(activity.mContext).isFileBoxRefresh()) {
                FileBoxDataManager.getInstance(activity.mContext).cleanFileBoxData();
            }
            if (FileBoxDataManager.getInstance(activity.mContext).getFileBoxTotalCount(activity.accountId) < 0) {
                activity.loadFileBoxData();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    /**
     * Handles one page of the server list, and the manager's data is cleaned on every page. When
     * IsMore is set and no server request is in flight, the next page is requested. When the last
     * page arrives, the data is loaded from storage, the page counter goes back to 1 and the
     * refresh flag is cleared, which ends the cycle.
     */
    public static void onFileBoxListResponse(NewFileBoxActivity activity, Intent intent) {
        try {
            FileBoxDataManager.getInstance(activity.mContext).cleanFileBoxData();
            boolean isMore = intent.getBooleanExtra("IsMore", false);
            boolean isServerLoading = FileBoxDataManager.getInstance(activity.mContext).isServerLoading;
            if (isMore) {
                if (!isServerLoading) {
                    // Page 3 leads to a request for page 4. A missing Page extra counts as 1, so
                    // the next request is page 2.
                    int nextPage = intent.getIntExtra("Page", 1) + 1;
                    FileBoxDataManager.getInstance(activity.mContext).currentPage = nextPage;
                    activity.requestFileBoxRefresh(false);
                }
            } else {
                // The progress dialog is closed here only when the delete queue is empty. While
                // deletions are still queued, it stays up.
                if (activity.group == null || activity.group.isEmpty()) {
                    activity.closeProgressDialog();
                }
                activity.loadFileBoxData();
                FileBoxDataManager.getInstance(activity.mContext).currentPage = 1;
                FileBoxDataManager.getInstance(activity.mContext).clearFileBoxRefresh();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    public static void onDeleteRequested(NewFileBoxActivity activity, Intent intent) {
        try {
            // Only the exact string "Y" counts as true. A null or any other value gives false.
            boolean deleteSdcard = "Y".equals(intent.getStringExtra("DELETE_SDCARD"));
            FileBoxData data = activity.fileBoxData;
            // Rebuilds the viewer data for the current fileBoxData and picks the entry at the
            // provider's selected position. A null fileBoxData or an out-of-range index ends in
            // the catch and is only logged.
            ViewerData selectedViewerData = activity.viewerDataProvider.getViewerData(4, data.roomId, activity.accountId, String.valueOf(data.lineSeq), data.fileKey, MsgUtil.isSecretRoom(data.roomId)).get(activity.viewerDataProvider.getSelectedItemPosition());
            new FileBoxAsyncTask(activity, deleteSdcard, selectedViewerData, 0).execute();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    /**
     * Deletion starts only from the positive button's ConfirmClickListener, which is bound to this
     * activity. The negative button only attaches a CancelClickListener.
     */
    public static void showDeleteConfirmDialog(NewFileBoxActivity activity) {
        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity.mContext);
        builder.setMessage(2131951843);
        builder.setPositiveButton(activity.mContext.getResources().getString(2131954477),
                new ConfirmClickListener(activity, 1));
        builder.setNegativeButton(activity.mContext.getResources().getString(app.brarinor.talk.R.string.cm_dlg_button_cancel),
                new CancelClickListener(4));
        builder.create().show();
    }

    // Shows the scroll-to-top button once the list is scrolled past the first screen, hides it near the top
    public static void updateScrollTopButton(NewFileBoxActivity activity, int firstVisibleItem, int visibleItemCount) {
        // The button appears after scrolling past the larger of one screenful and 5 items. With 8
        // items visible it shows once the first visible index exceeds 8; with 3 visible, once it
        // exceeds 5. The visibility check means the animation plays only on a real change, and the
        // return skips the hide check.
        if (firstVisibleItem > Math.max(visibleItemCount, 5)) {
            View button = activity.scrollTopButton;
            if (button != null && button.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772009);
                activity.scrollTopButton.setVisibility(View.VISIBLE);
                activity.scrollTopButton.startAnimation(animation);
                return;
            }
        }
        // The button hides below index 5. Between the two bounds it keeps its current state.
        if (firstVisibleItem < 5) {
            View button = activity.scrollTopButton;
            if (button != null && button.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772010);
                activity.scrollTopButton.setVisibility(View.GONE);
                activity.scrollTopButton.startAnimation(animation);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view work, because the delete paths depend on it.
        viewerDataProvider = new ViewerDataProvider(mContext);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            try {
                // A missing extra leaves settings mode. Exceptions while reading the bundle are
                // swallowed, which also keeps the defaults.
                fileBoxMode = bd.getInt("FILE_BOX_MODE", FILEBOX_FROM_SETTING);
                if (fileBoxMode == FILEBOX_FROM_MSG) {
                    isBomb = bd.getBoolean("isBomb", false);
                }
            } catch (Exception e) {
                // NOTHING
            }
        }

        setContentView(R.layout.new_filebox_activity);

        TitleLayout title = (TitleLayout) findViewById(R.id.title_layout);
        title.setTitle(0, null, app.brarinor.talk.R.string.filebox);
        title.setNavigateButton(1, null, null, null);

        // The title icon reflects gridMode, which still has its default here.
        // onRestoreInstanceState redraws it through refreshLayoutMode after recreation.
        if (fileBoxMode == FILEBOX_FROM_MSG) {
            title.setOptionButton(new FileBoxOptionClickListener(this, 1),
                    gridMode ? R.drawable.ic_chatlist_draw : R.drawable.ic_chatlist_line, null, null);
        } else {
            title.setOptionThreeImageButton(
                    new FileBoxOptionClickListener(this, 2), gridMode ? R.drawable.ic_chatlist_draw : R.drawable.ic_chatlist_line,
                    new FileBoxOptionClickListener(this, 3), R.drawable.ic_customlist_edit,
                    new FileBoxOptionClickListener(this, 4), R.drawable.ic_customlist_refresh);
        }
        // Must run before any call to updateListVisibility, which uses emptyView, contentView and
        // scrollTopButton.
        initCommonViews();

        fileBoxListener = new FileBoxResultListener(this, 2);
        // The second argument is false for the list adapter and true for the grid adapter. The
        // third is true only in message mode.
        listAdapter = new FileBoxGridListAdapter(mContext, false, fileBoxMode == FILEBOX_FROM_MSG);
        listAdapter.setOnFileBoxEventListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new FileBoxScrollListener(this));

        gridAdapter = new FileBoxGridListAdapter(mContext, true, fileBoxMode == FILEBOX_FROM_MSG);
        gridAdapter.setOnFileBoxEventListener(this);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(gridAdapter);
        gridView.setOnScrollListener(new FileBoxScrollListener(this));

        // In message mode both adapters start in edit mode, while the editMode field stays false.
        if (fileBoxMode == FILEBOX_FROM_MSG) {
            listAdapter.setEditMode(true);
            gridAdapter.setEditMode(true);
        }

        if (fileBoxMode == FILEBOX_FROM_MSG) {
            layoutBottomButton = (ConstraintLayout) findViewById(R.id.layout_bottom_button);
            layoutBottomButton.setVisibility(View.VISIBLE);

            mSendButton = (FrameLayout) findViewById(R.id.layout_send);
            mSendText = (TextView) findViewById(R.id.btn_send_txt);
            if (isBomb)
                mSendText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toast_hourglass, 0, 0, 0);
            else
                mSendText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Runs after mSendText is found, because updateSelectedCount writes the count into it.
            updateSelectedCount();
            mSendButton.setOnClickListener(new FileBoxActionClickListener(NewFileBoxActivity.this));
        } else {
            layoutBottomButton = (ConstraintLayout) findViewById(R.id.layout_bottom_tool);
            mDeleteButton = (TextView) findViewById(R.id.btn_delete);
            mSelectAllButton = (TextView) findViewById(R.id.btn_select_all);
            // Runs after mDeleteButton is found for the same reason. In this mode it writes the
            // delete label.
            updateSelectedCount();
            mDeleteButton.setOnClickListener(new FileBoxToolClickListener(NewFileBoxActivity.this));
            mSelectAllButton.setOnClickListener(new FileBoxSelectAllClickListener(NewFileBoxActivity.this));
        }
    }

    /**
     * The views both modes use: the empty text, the content area and the scroll-to-top button.
     */
    public final void initCommonViews() {
        emptyView = (CustomEmptyView) findViewById(R.id.empty_view);
        contentView = findViewById(R.id.content_layout);
        scrollTopButton = (ImageButton) findViewById(R.id.btn_scroll_top);
        scrollTopButton.setOnClickListener(new FileBoxOptionClickListener(this, 12));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the views and adapters already exist. Grid mode is restored in
        // both modes, but edit mode only in settings mode.
        super.onRestoreInstanceState(savedInstanceState);
        gridMode = savedInstanceState.getBoolean("isGridMode", true);
        refreshLayoutMode();
        if (fileBoxMode == FILEBOX_FROM_SETTING) {
            editMode = savedInstanceState.getBoolean("isEditMode", false);
            listAdapter.setEditMode(editMode);
            gridAdapter.setEditMode(editMode);
            updateTitleOptions();
            // A FileBoxDelayedLoader is posted to the main thread 500 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new FileBoxDelayedLoader(this), 500);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Both flags are saved, but isEditMode is read back only in settings mode.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isGridMode", gridMode);
        outState.putBoolean("isEditMode", editMode);
    }

    /**
     * The receiver is registered here and removed in onPause, so its broadcasts are handled only
     * while the screen is in front. If a server load is already in flight, only the progress
     * dialog is shown. Otherwise paging restarts at 1, and when no refresh is pending the data is
     * cleaned and reloaded from storage.
     */
    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX");
        filter.addAction("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_UPDATED_ALL");
        fileBoxReceiver = new FileBoxResponseReceiver(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(fileBoxReceiver, filter);
        if (FileBoxDataManager.getInstance(mContext).isServerLoading) {
            showProgressDialog();
        } else {
            FileBoxDataManager.getInstance(mContext).currentPage = 1;
            if (!requestFileBoxRefresh(true)) {
                FileBoxDataManager.getInstance(mContext).cleanFileBoxData();
                loadFileBoxData();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (fileBoxReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(fileBoxReceiver);
                // Clearing the field after unregistering means a later pause skips the unregister
                // call.
                fileBoxReceiver = null;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    /**
     * Leaves edit mode in both adapters and cleans the data in the shared FileBoxDataManager
     * instance.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        editMode = false;
        listAdapter.setEditMode(editMode);
        gridAdapter.setEditMode(editMode);
        FileBoxDataManager.getInstance(mContext).cleanFileBoxData();
    }

    /**
     * In settings mode, back first leaves edit mode. In message mode, where onCreate turns edit
     * mode on, or when not editing, it closes the screen.
     */
    @Override
    public void onBackPressed() {
        FileBoxGridListAdapter adapter = gridMode ? gridAdapter : listAdapter;
        if (adapter != null && adapter.isEditMode()) {
            if (fileBoxMode == FILEBOX_FROM_SETTING) {
                toggleEditMode();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAlertMaxItem() {
        showToast(app.brarinor.talk.R.string.warn_max_homepic);
    }

    @Override
    public void onItemSelectionChanged(int count) {
        updateSelectedCount();
    }

    /**
     * Looks up the item by position in the visible adapter and ignores a null item. It then opens
     * the file viewer with chooserLauncher, so the viewer's result returns to listener variant 0.
     */
    @Override
    public void onFileBoxItemClick(int position, View itemView) {
        AndroidUtil.hideKeyboard(this);
        BaseAdapter adapter = gridMode ? gridAdapter : listAdapter;
        FileBoxData item = (FileBoxData) adapter.getItem(position);
        if (item == null) return;

        // Starts as an empty string and stays empty if the conversion throws.
        String lineSeq = "";
        try {
            lineSeq = String.valueOf(item.lineSeq);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

        FileViewerHelper.gotoFileViewerFromFileBox(mContext, itemView, accountId, item.roomId, lineSeq, item.fileKey, chooserLauncher);
    }

    @Override
    public void onNightModeChanged(int mode) {
        super.onNightModeChanged(mode);
        finish();
    }

    /**
     * While editing, the title shows a single Done button; otherwise it shows the three icon
     * buttons. It always ends with updateBottomButton so the toolbar follows the edit state.
     */
    public final void updateTitleOptions() {
        TitleLayout title = (TitleLayout) findViewById(R.id.title_layout);
        if (title != null) {
            if (editMode) {
                title.setOptionButton(new FileBoxOptionClickListener(this, 0), null, app.brarinor.talk.R.string.done, null);
            } else {
                title.setOptionThreeImageButton(
                        new FileBoxOptionClickListener(this, 5), gridMode ? R.drawable.ic_chatlist_draw : R.drawable.ic_chatlist_line,
                        new FileBoxOptionClickListener(this, 6), R.drawable.ic_customlist_edit,
                        new FileBoxOptionClickListener(this, 7), R.drawable.ic_customlist_refresh);
            }
        }
        updateBottomButton();
    }

    /**
     * Swaps which view is GONE and redraws the title so the toggle icon matches gridMode. Message
     * mode forces the bottom bar visible, while settings mode lets updateBottomButton decide.
     * updateListVisibility then rebinds both adapters and may hide everything if the visible one
     * is empty.
     */
    public final void refreshLayoutMode() {
        if (gridMode) {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        TitleLayout title = (TitleLayout) findViewById(R.id.title_layout);
        if (fileBoxMode == FILEBOX_FROM_MSG) {
            title.setOptionButton(new FileBoxOptionClickListener(this, 8),
                    gridMode ? R.drawable.ic_chatlist_draw : R.drawable.ic_chatlist_line, null, null);
            if (layoutBottomButton != null) layoutBottomButton.setVisibility(View.VISIBLE);
        } else {
            if (title != null) {
                title.setOptionThreeImageButton(
                        new FileBoxOptionClickListener(this, 9), gridMode ? R.drawable.ic_chatlist_draw : R.drawable.ic_chatlist_line,
                        new FileBoxOptionClickListener(this, 10), R.drawable.ic_customlist_edit,
                        new FileBoxOptionClickListener(this, 11), R.drawable.ic_customlist_refresh);
            }
            updateBottomButton();
        }
        updateListVisibility();
    }

    /**
     * Returns early if either adapter is missing. The new state is the opposite of the list
     * adapter's state, not of editMode, and both adapters are set from it so they stay in step.
     */
    public final void toggleEditMode() {
        if (listAdapter == null) return;
        if (gridAdapter == null) return;

        editMode = !listAdapter.isEditMode();
        listAdapter.setEditMode(editMode);
        gridAdapter.setEditMode(editMode);
        updateTitleOptions();
    }

    /**
     * Resetting FILEBOX_TIMESTAMP to "0" makes the next requestFileBoxRefresh pass 0 with isMore
     * false. setFileBoxRefresh marks a refresh as pending.
     */
    public final void requestRefresh() {
        AndroidUtil.hideKeyboard(this);
        showProgressDialog();
        PrefManager.getInstance().putValue(mContext, "FILEBOX_TIMESTAMP", "0");
        FileBoxDataManager.getInstance(mContext).setFileBoxRefresh(mContext);
    }

    public final void toggleGridMode() {
        gridMode = !gridMode;
        refreshLayoutMode();
    }

    /**
     * Handles the queued selection one item per call. It takes the head of group into fileBoxData
     * and starts one deletion, so the next item is handled only on the next call. When the queue
     * is empty it closes the progress dialog, shows a completion toast and refreshes the counts.
     */
    public final void deleteNextSelected() {
        try {
            updateSelectedCount();
            if (group == null || group.isEmpty()) {
                closeProgressDialog();
                Toast.makeText(this, "선택한 모든 파일이 삭제되었습니다.", Toast.LENGTH_SHORT).show();
                updateSelectedCount();
                return;
            } else {
                // Reading index 0 and then removing it takes each item once, in the order of
                // group.
                fileBoxData = group.get(0);
                group.remove(0);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

        try {
            ViewerData selectedViewerData = viewerDataProvider.getViewerData(4, fileBoxData.roomId, accountId, String.valueOf(fileBoxData.lineSeq), fileBoxData.fileKey, MsgUtil.isSecretRoom(fileBoxData.roomId)).get(viewerDataProvider.getSelectedItemPosition());
            // An item whose expiry has not passed goes out through the sendDeleteFileInfo
            // broadcast. An expired one goes to FileBoxAsyncTask with the SD-card flag false.
            if (MsgUtil.isNotExpired(selectedViewerData.expiredTime)) {
                sendDeleteFileInfo(selectedViewerData);
                return;
            } else {
                new FileBoxAsyncTask(this, false, selectedViewerData, 0).execute();
                return;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
            return;
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it starts ContactAndFileBoxTask with
     * argument 1 to read the file box.
     */
    public final void loadFileBoxData() {
        if (isFinishing()) return;
        new ContactAndFileBoxTask(this, 1).execute(new Void[0]);
    }

    /**
     * Rebinds the adapters from the manager for accountId, then uses the visible adapter to choose
     * between the empty view and the content. When it is empty, both lists become INVISIBLE and
     * the content and scroll button become GONE. The bottom bar stays visible only in message
     * mode.
     */
    public final void updateListVisibility() {
        BaseAdapter adapter = gridMode ? gridAdapter : listAdapter;
        if (gridAdapter != null) gridAdapter.loadFileBoxList(accountId);
        if (gridAdapter != null) listAdapter.loadFileBoxList(accountId);

        if (adapter != null) {
            if (adapter.isEmpty()) {
                emptyView.setText(app.brarinor.talk.R.string.msg_no_file_in_list);
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.GONE);
                scrollTopButton.setVisibility(View.GONE);
                layoutBottomButton.setVisibility(View.GONE);
                if (fileBoxMode == FILEBOX_FROM_SETTING) {
                    layoutBottomButton.setVisibility(View.GONE);
                } else {
                    layoutBottomButton.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setText("");
                emptyView.setVisibility(View.GONE);
                // The hidden view is INVISIBLE here rather than GONE, unlike in refreshLayoutMode.
                if (gridMode) {
                    listView.setVisibility(View.INVISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.INVISIBLE);
                }
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false without doing anything unless a refresh is pending. The progress dialog is
     * shown only when isTop is true. On an exception the dialog is closed and false is returned,
     * which makes onResume fall back to a local load.
     */
    public final boolean requestFileBoxRefresh(boolean isTop) {
        if (!FileBoxDataManager.getInstance(mContext).isFileBoxRefresh()) return false;

        try {
            if (isTop) {
                showProgressDialog();
            }

            String timestamp = PrefManager.getInstance().getValue(mContext, "FILEBOX_TIMESTAMP", "0");
            // A missing or unparsable value gives 0 and isMore false. A stored value such as 1700
            // gives isMore true and is passed as the last timestamp.
            long lastTimestamp = NumberUtils.toLong(timestamp, 0L);
            boolean isMore = lastTimestamp > 0;
            FileBoxDataManager.getInstance(mContext).requestFileBoxList(lastTimestamp, isMore);
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
            closeProgressDialog();
        }
        return false;
    }

    public final void sendDeleteFileInfo(ViewerData file) {
        // Content type 84 sets isMulti. Other values send false.
        boolean isMulti = (file.msgContentType == 84);
        Intent intent = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FILEBOX", "ACTION_COMMAND", "DEL_FILE_INFO");
        intent.putExtra("CMN", LoginUtils.getBrariNorUser(mContext).mCMN);
        intent.putExtra("isMulti", isMulti);
        intent.putExtra("RoomID", file.roomID);
        intent.putExtra("FileHashKey", file.fileKey);
        // msgSeq must be numeric, because Long.parseLong throws NumberFormatException otherwise.
        // The caller deleteNextSelected catches and logs it.
        intent.putExtra("SEQUENCE", Long.parseLong(file.msgSeq));
        intent.putExtra("attachNo", file.attachNo);
        intent.putExtra("by", "fileview");
        // This path always asks to keep the SD-card copy. Only onDeleteRequested passes a
        // caller-chosen flag, and it does so to FileBoxAsyncTask.
        intent.putExtra("DELETE_SDCARD", "N");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * The bar is visible only when the visible adapter is in edit mode and has items. A missing
     * adapter leaves it unchanged.
     */
    public final void updateBottomButton() {
        FileBoxGridListAdapter adapter = gridMode ? gridAdapter : listAdapter;
        if (adapter == null) return;
        if (adapter.isEditMode() && !adapter.isEmpty()) {
            if (layoutBottomButton != null) layoutBottomButton.setVisibility(View.VISIBLE);
        } else {
            if (layoutBottomButton != null) layoutBottomButton.setVisibility(View.GONE);
        }
        updateSelectedCount();
    }

    /**
     * Counts from the visible adapter, and uses 0 when that adapter is null. Message mode formats
     * the count through text_send_n. Settings mode writes the delete label, a space and the
     * number, so three selected items give the label followed by 3. A view that is still null ends
     * in the catch and is logged.
     */
    public final void updateSelectedCount() {
        try {
            int count = gridMode && gridAdapter != null ? gridAdapter.getSelectedItemCount() :
                    !gridMode && listAdapter != null ? listAdapter.getSelectedItemCount() : 0;

            if (fileBoxMode == FILEBOX_FROM_MSG) {
                mSendText.setText(String.format(getString(app.brarinor.talk.R.string.text_send_n), count));
            } else {
                mDeleteButton.setText(String.format("%s %d", getString(app.brarinor.talk.R.string.action_delete), count));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }
}

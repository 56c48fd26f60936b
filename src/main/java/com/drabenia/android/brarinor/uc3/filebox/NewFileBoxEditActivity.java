/*
 * Lets the user pick file box entries from a category list and return them to the caller. The
 * intent extras MultiSelect and isBomb set up the adapter and the footer, which shows the selected
 * count. On the first resume the screen either broadcasts a paged list request or loads the local
 * data through ContactAndFileBoxTask. When a response says more pages exist, onListResponse asks
 * for the next page; after the last page it reloads the list. FileBoxDataManager holds the list
 * data, the refresh flag and the selection, and onDestroy resets that selection.
 */
package com.drabenia.android.brarinor.uc3.filebox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callback.TaggedCallback;
import app.download.FileBoxDataManager;
import app.file.tasks.EditToolbarListener;
import app.file.tasks.FileBoxAdapter;
import app.file.tasks.FileBoxCategoryActivity;
import app.file.tasks.FileBoxReceiver;
import app.file.tasks.FileBoxEditScrollListener;
import app.file.tasks.FileBoxSelectionListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.contact.ContactAndFileBoxTask;
import app.async.NumberUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import java.util.ArrayList;

public class NewFileBoxEditActivity extends FileBoxCategoryActivity {
    /**
     * Serves both as the starting selected count and as the "no drawable" resource id for
     * setCompoundDrawablesWithIntrinsicBounds, where 0 clears that side.
     */
    public static final int DEFAULT_ZERO = 0;

    /**
     * Makes the server or local load run only on the first onResume of this instance; later
     * resumes only redraw.
     */
    public boolean initialized = false;
    /**
     * Read once in onCreate and handed to the FileBoxAdapter constructor, so changing it later
     * does not reach the adapter.
     */
    public boolean multiSelect = false;
    public boolean bombMode = false;
    /**
     * returnSelectedItems refuses to finish while this is 0 or less, even if the data manager
     * holds selected items.
     */
    public int selectedCount = DEFAULT_ZERO;
    public TextView selectedCountText = null;
    public ImageButton addButton = null;
    public FileBoxAdapter fileListAdapter = null;
    public ListView listView = null;
    public View listLayout = null;
    public CustomEmptyView emptyView;
    public FrameLayout confirmLayout;
    public final FileBoxSelectionListener checkListener = new FileBoxSelectionListener(this);
    /**
     * One-based page number sent with every list request; onListResponse sets it to the response's
     * page plus one.
     */
    public int page = 1;
    /** Set while ContactAndFileBoxTask loads the list (kind 2), as on NewFileBoxActivity. */
    public boolean loading = false;
    public FileBoxReceiver fileBoxReceiver = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra means multi-select, because the default is true.
            this.multiSelect = intent.getBooleanExtra("MultiSelect", true);

            // Any failure while reading the extras is swallowed and leaves bombMode false.
            try {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    this.bombMode = bundle.getBoolean("isBomb", false);
                }
            } catch (Exception e) {
            }
        }

        // Keeps the category non-null for the adapter and the data manager; "all" is used when
        // none was set.
        if (this.selectedCategory == null) {
            this.selectedCategory = "all";
        }

        // The layout must be inflated before any of the findViewById calls below.
        setContentView(R.layout.activity_file_edit);

        TitleLayout titleLayout = findViewById(R.id.titLayout);
        titleLayout.setTitle(0, (String) null, R.string.filebox_edit);
        titleLayout.setNavigateButton(1, null, null, null);
        bindViews();

        this.categoryListener = new TaggedCallback(this, 4);

        this.fileListAdapter = new FileBoxAdapter(this.mContext, this.multiSelect);
        this.fileListAdapter.setOnCheckListener(this.checkListener);

        this.listView = findViewById(R.id.confirmFiles);
        this.listView.setAdapter(this.fileListAdapter);

        FileBoxEditScrollListener onScrollListener2 = new FileBoxEditScrollListener(this);
        this.listView.setOnScrollListener(onScrollListener2);
        this.listLayout = findViewById(R.id.confirm_files_layout);

        this.emptyView = findViewById(R.id.empty_layout);
        ((TextView) this.emptyView.findViewById(R.id.empty_text)).setText(R.string.no_items_to_show);

        this.confirmLayout = findViewById(R.id.bottom_confirm);
        // Each of the three toolbar views gets its own EditToolbarListener with a distinct tag: 0
        // for the confirm bar, 1 for cancel and 2 for add.
        this.confirmLayout.setOnClickListener(new EditToolbarListener(this, 0));

        this.selectedCountText = findViewById(R.id.files_confirm);
        this.selectedCount = DEFAULT_ZERO;
        // The format string receives the count, which is 0 when the screen opens.
        this.selectedCountText.setText(String.format(getString(R.string.confirm_files), this.selectedCount));


        // In bomb mode a drawable is placed on the left of the count; otherwise all four zeros
        // remove any drawable.
        if (this.bombMode) {
            this.selectedCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drw_count_selected_bomb, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO);
        } else {
            this.selectedCountText.setCompoundDrawablesWithIntrinsicBounds(DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO);
        }

        TextView cancelButton = findViewById(R.id.cancel_selection);
        cancelButton.setOnClickListener(new EditToolbarListener(this, 1));

        this.addButton = findViewById(R.id.add_item);
        this.addButton.setOnClickListener(new EditToolbarListener(this, 2));

        // The receiver listens for transfer-completed, list-response and refresh actions, and it
        // stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX");
        filter.addAction("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH");
        this.fileBoxReceiver = new FileBoxReceiver(this);
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.fileBoxReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so that the next time this screen opens it starts with
        // nothing selected.
        FileBoxDataManager.getInstance(this.mContext).initSelectedList();

        // The receiver field is set to null after unregistering, so a second pass cannot
        // unregister it twice; any failure is only logged.
        try {
            if (this.fileBoxReceiver != null) {
                LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.fileBoxReceiver);
                this.fileBoxReceiver = null;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!this.initialized) {
            this.initialized = true;

            // Falls back to the local list when no server refresh is pending
            if (!sendFileBoxRequest(true)) {
                // Reached when no server refresh is pending or when building the request threw.
                // Cached data is cleared and the task reloads the list, and only then is the
                // refresh flag cleared.
                FileBoxDataManager.getInstance(this.mContext).cleanFileBoxData();
                loadFileBoxTask();
                FileBoxDataManager.getInstance(this.mContext).clearFileBoxRefresh();
            }

        } else if (!this.expanded && !isShowingProgressDialog()) {
            refreshList();
        }
    }

    /**
     * Reloads the adapter for the current category, then shows either the empty view or the list
     * and its layout, never both. It does nothing while the adapter is still null.
     */
    public void refreshList() {
        if (this.fileListAdapter != null) {
            this.fileListAdapter.loadFileBoxList(this.selectedCategory);
            if (this.fileListAdapter.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                this.listLayout.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.listView.setVisibility(View.VISIBLE);
                this.listLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts ContactAndFileBoxTask with kind 2 on every call unless expanded. The loading flag is
     * not checked here.
     */
    public final void loadFileBoxTask() {
        if (!this.expanded) {
            new ContactAndFileBoxTask(this, 2).execute(new Void[0]);
        }
    }

    /**
     * Returns false without broadcasting when the data manager has no pending refresh. Otherwise
     * it shows the progress dialog only for the initial load, broadcasts a GET_FILEBOX_LIST
     * request for the current page and returns true. If anything throws, it closes the dialog and
     * returns false.
     */
    public final boolean sendFileBoxRequest(boolean isInitData) {
        if (!FileBoxDataManager.getInstance(this.mContext).isFileBoxRefresh())
            return false;

        boolean isForward = false;

        try {
            if (isInitData) {
                showProgressDialog();
            }
            // The stored timestamp string is parsed with 0L as the default. For example, a stored
            // "0" gives 0, so IS_FORWARD stays false and the full list is requested.
            long longStamp = NumberUtils.toLong(PrefManager.getInstance().getValue(this.mContext, "FILEBOX_TIMESTAMP", "0"), 0L);

            // A stored timestamp means only newer entries are requested
            if (longStamp > 0) {
                isForward = true;
            }
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FILEBOX");
            intent.putExtra("ACTION_COMMAND", "GET_FILEBOX_LIST");
            intent.putExtra("by", "filebox");
            intent.putExtra("CMN", LoginUtils.getBrariNorUser(this.mContext).mCMN);
            intent.putExtra("Timestamp", longStamp);
            intent.putExtra("IS_FORWARD", isForward);
            intent.putExtra("JoinerField", "cmn|id|name");
            intent.putExtra("Page", this.page);

            LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // Only reached after an exception, so the dialog opened above does not stay on screen.
        closeProgressDialog();
        return false;
    }

    /**
     * Lets the static helpers reach the activity's context.
     */
    public static Context contextOf(NewFileBoxEditActivity stuff) {
        return stuff.mContext;
    }


    /**
     * A negative total for the category sends the load through ContactAndFileBoxTask; zero or more
     * only redraws from the adapter.
     */
    public static void refreshOrFetch(NewFileBoxEditActivity stuff) {
        int totalCount = FileBoxDataManager.getInstance(contextOf(stuff)).getFileBoxTotalCount(stuff.selectedCategory);
        if (totalCount < DEFAULT_ZERO) {
            stuff.loadFileBoxTask();
        } else {
            stuff.refreshList();
        }
    }


    /**
     * The toast is shown when the count field is 0 or less. Otherwise the data manager's selected
     * items go back under SelectedItems with RESULT_OK and the screen closes.
     */
    public static void returnSelectedItems(NewFileBoxEditActivity stuff) {
        if (stuff.selectedCount <= 0) {
            Toast.makeText(contextOf(stuff), R.string.err_files_not_selected, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<FileBoxData> items = FileBoxDataManager.getInstance(contextOf(stuff)).getSelectedItems();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SelectedItems", items);
            stuff.setResult(RESULT_OK, intent);
            stuff.finish();
        }
    }

    /**
     * Intents without a FileBoxItemData parcel are ignored. Otherwise the item is added under the
     * current category and the list is redrawn.
     */
    public static void addReceivedItem(NewFileBoxEditActivity stuff, Intent messageIntent) {
        FileBoxData itemData = (FileBoxData) messageIntent.getParcelableExtra("FileBoxItemData");
        if (itemData != null) {
            FileBoxDataManager.getInstance(contextOf(stuff)).addFileBoxData(itemData, stuff.selectedCategory);
            stuff.refreshList();
        }
    }

    /**
     * Closes the dialog and clears cached data only if the refresh flag is still set. A negative
     * category total then triggers a reload through the task, and failures are only logged.
     */
    public static void onRefreshCompleted(NewFileBoxEditActivity stuff) {
        try {
            stuff.closeProgressDialog();
            if (FileBoxDataManager.getInstance(contextOf(stuff)).isFileBoxRefresh()) {
                FileBoxDataManager.getInstance(contextOf(stuff)).cleanFileBoxData();
            }
            int totalCount = FileBoxDataManager.getInstance(contextOf(stuff)).getFileBoxTotalCount(stuff.selectedCategory);
            if (totalCount < DEFAULT_ZERO) {
                stuff.loadFileBoxTask();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Example: a response with Page 2 and IsMore true sets page to 3 and sends the next request
     * with the dialog left as it is, since false is passed. A response without IsMore closes the
     * dialog and reloads the list through the task.
     */
    public static void onListResponse(NewFileBoxEditActivity stuff, Intent messageIntent) {
        try {
            FileBoxDataManager.getInstance(contextOf(stuff)).cleanFileBoxData(false);
            boolean isMore = messageIntent.getBooleanExtra("IsMore", false);
            // Keeps requesting pages until the server reports no more
            if (isMore) {
                stuff.page = messageIntent.getIntExtra("Page", 1) + 1;
                stuff.sendFileBoxRequest(false);
            } else {
                stuff.closeProgressDialog();
                stuff.loadFileBoxTask();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}

/*
 * Handles list-dialog choices for four file menus, with type choosing the menu and which being the
 * tapped row. The menus are type 0 forward, type 1 save, type 2 delete, and any other type share.
 * Forwarding asks for confirmation while downloads are running. Bulk save and bulk share lock
 * pager paging while executeSaveAll starts and unlock it again if nothing was started. The
 * activity's mIsSharing flag is raised before a share intent is launched and lowered when the
 * launch fails.
 */
package app.fileviewer;

import android.content.DialogInterface;

import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgListLauncher;
import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.util.ArrayList;

public final class FileListDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final FileListViewerActivity activity;
    public final ViewerData data;

    public FileListDialogListener(FileListViewerActivity activity, ViewerData data, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ViewerData viewerData = this.data;
        FileListViewerActivity viewerActivity = this.activity;
        boolean saved = false;
        switch(this.type) {
            case 0: {
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                // Rows 0 and 1 differ only in the boolean passed on: true for row 0, false for row
                // 1.
                switch(which) {
                    case 0:
                        // When any file is still downloading, a confirmation dialog is shown
                        // instead of forwarding right away, carrying the same data and flag.
                        if (viewerActivity.getDownloadingCount() > 0) {
                            viewerActivity.showConfirmDialog(false, viewerData, true);
                        } else {
                            viewerActivity.forwardFile(viewerData, true);
                        }
                        break;
                    case 1:
                        if (viewerActivity.getDownloadingCount() > 0) {
                            viewerActivity.showConfirmDialog(false, viewerData, false);
                        } else {
                            viewerActivity.forwardFile(viewerData, false);
                        }
                        break;
                    default:
                        viewerActivity.getClass();
                }

                // The dialog is dismissed for every row, including unknown indexes.
                dialog.dismiss();
                break;
            }
            case 1: {
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                switch(which) {
                    case 0:
                        // Paging is turned off so the user cannot swipe away while the whole
                        // bundle is saved.
                        viewerActivity.setPagingEnabled(false);
                        FileViewerAdapter pagerAdapter = viewerActivity.mFileViewerAdapter;
                        if (pagerAdapter != null) {
                            pagerAdapter.isLastModeMultiFileDownload = true;
                            viewerActivity.controller.getClass();
                            int bundleIndex = ViewerDataProvider.findBundleIndex(viewerData);
                            // The bundle index and the currently selected position tell the
                            // adapter which bundle to save; the final false is the save-only mode,
                            // while the share branch below passes true.
                            saved = viewerActivity.mFileViewerAdapter.executeSaveAll(viewerActivity.activity, viewerActivity.controller.mSelectedPosition, bundleIndex, viewerData, false);
                            viewerActivity.mFileViewerAdapter.notifyDataSetChanged();
                        }

                        // saved stays false when the adapter is null or executeSaveAll reports no
                        // start, and then paging is turned back on.
                        if (!saved) {
                            viewerActivity.setPagingEnabled(true);
                        }
                        break;
                    case 1:
                        // Row 1 saves only this single file.
                        viewerActivity.saveFile(viewerData);
                        break;
                    default:
                        viewerActivity.getClass();
                }

                dialog.dismiss();
                break;
            }
            case 2: {
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                // Row 0 passes false and row 1 passes true to showDeleteDialog; this menu does not
                // dismiss the dialog itself.
                switch(which) {
                    case 0:
                        viewerActivity.showDeleteDialog(viewerData, false);
                        break;
                    case 1:
                        viewerActivity.showDeleteDialog(viewerData, true);
                        break;
                    default:
                        viewerActivity.getClass();
                }
                break;
            }
            default:
                switch (which) {
                    case 0: {
                        // The flag is raised before launching, and FileListResultListener type 0
                        // clears it again on an activity result.
                        viewerActivity.mIsSharing = true;
                        FileListViewerActivity ownerActivity = viewerActivity.activity;
                        FileViewerAdapter pagerAdapter = viewerActivity.mFileViewerAdapter;
                        // share the bundle when all of its files are present, otherwise download them first
                        if (pagerAdapter != null && pagerAdapter.isExistAllFiles(ownerActivity, viewerData, false)) {
                            ArrayList<String> filePaths = new ArrayList<>();
                            // Files with a null or empty path are left out, so the shared list can
                            // be shorter than the bundle; a null path is also logged when logging
                            // is enabled.
                            for (ViewerData vd : viewerData.bundleImageList) {
                                String path = FileUtils.getExistFilePath5(vd);
                                if (path == null && LogConfig.LOG_ENABLE) {
                                    AppLogger.logDebug("묶음이미지", "share existFilePath is null");
                                }

                                if (path != null && !path.isEmpty()) {
                                    filePaths.add(path);
                                }
                            }

                            if (!MsgListLauncher.gotoSharedMultipleImageFiles(viewerActivity, viewerActivity.fileShareLauncher, filePaths)) {
                                viewerActivity.mIsSharing = false;
                            }
                        } else {
                            // When some bundle files are missing, they are fetched with the share
                            // mode (true) instead, under the same paging lock as saving.
                            viewerActivity.setPagingEnabled(false);
                            FileViewerAdapter adapter = viewerActivity.mFileViewerAdapter;
                            if (adapter != null) {
                                adapter.isLastModeMultiFileDownload = true;
                                viewerActivity.controller.getClass();
                                int bundleIndex = ViewerDataProvider.findBundleIndex(viewerData);
                                saved = viewerActivity.mFileViewerAdapter.executeSaveAll(viewerActivity.activity, viewerActivity.controller.mSelectedPosition, bundleIndex, viewerData, true);
                                viewerActivity.mFileViewerAdapter.notifyDataSetChanged();
                            }

                            if (!saved) {
                                viewerActivity.setPagingEnabled(true);
                            }
                        }
                        break;
                    }
                    case 1: {
                        FileViewerAdapter pagerAdapter = viewerActivity.mFileViewerAdapter;
                        if (pagerAdapter != null) {
                            // A single-file share turns multi-file download mode off.
                            pagerAdapter.isLastModeMultiFileDownload = false;
                        }

                        viewerActivity.mIsSharing = true;
                        String filePath = FileUtils.getExistFilePath(viewerData);
                        // The MIME type comes from the file path; a failed launch lowers the
                        // sharing flag at once.
                        if (!MsgListLauncher.gotoSharedFile(viewerActivity, viewerActivity.fileShareLauncher, filePath, MimeTypes.getMimeTypeByPath(filePath))) {
                            viewerActivity.mIsSharing = false;
                        }
                        break;
                    }
                    default:
                        break;
                }

                dialog.dismiss();
        }
    }
}

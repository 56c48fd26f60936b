/*
 * Runs one of several unrelated background jobs, chosen by the mode given to the constructor. Each
 * job casts the shared target to the type it needs. Each lifecycle callback switches on the same
 * mode. onPreExecute prepares the target with loading flags, progress views or dialogs.
 * doInBackground does the blocking work: the contact upload, file box data, image resizing, chat
 * export text, gallery loading, key pair creation or private key import, the certificate info
 * check, or the service start. onPostExecute then applies the returned value to the target. The
 * callbacks share no state except the target's own fields, so all callbacks of one mode must agree
 * on the target type and on the result type that doInBackground returns.
 */
package app.contact;

import app.download.FileBoxDataManager;

import app.fileviewer.ImageLoadFailureRunnable;

import app.message.MsgRoomManager;
import app.message.MsgListLauncher;
import app.message.MsgUtil;

import app.chat.export.ChatExporter;
import app.chat.export.ChatSession;

import app.media.FileUtils;

import app.gallery.GalleryLoader;

import app.util.AppConstants;

import app.storage.HttpMultipartPost;
import app.storage.BrariNorPaths;

import app.config.ApiConfig;

import app.log.AppLogger;
import app.log.LogConfig;

import app.crypto.CertBackupManager;
import app.crypto.CryptoManager;

import app.keytransfer.PrivateKeyTransfer;

import app.prefs.CertInfoPreference;
import app.prefs.ChatGptConfig;
import app.prefs.LoginUtils;

import app.util3.AndroidUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.async.CoroutineAsyncTask;
import app.async.DateUtil;
import app.async.NumberUtils;
import app.async.StringUtil;

import app.file.share.BrariNorUCNavi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxEditActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertCreateActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertImportActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretManagerActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;
import com.drabenia.android.brarinor.uclib.image.zoom.ImageZoomView;

import image.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;

/**
 * Runs one of several background jobs, chosen by {@code mode}, against the given target object.
 */
public final class ContactAndFileBoxTask extends CoroutineAsyncTask {
    /**
     * Selects the job in every callback. It is final, so one task instance always runs the same
     * job.
     */
    public final int mode;
    /**
     * The object each job reads and updates. Its required type depends on mode, as listed on the
     * constructor.
     */
    public final Object target;

    /**
     * The expected type of target depends on mode. Mode 0 takes a ContactUploadManager, 1 a
     * NewFileBoxActivity and 2 a NewFileBoxEditActivity. Mode 3 takes an ImageViewerActivity, 4 a
     * ChatExporter, 5 a GalleryItemListActivity and 6 a SecretCertCreateActivity. Mode 7 takes a
     * SecretCertImportActivity, 8 a SecretManagerActivity, and any other mode a
     * BrariNorUCIntroActivity. A mismatched target fails with ClassCastException at the cast.
     */
    public ContactAndFileBoxTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Jobs whose effect lives in the target's fields return null. Mode 3 returns the resized
     * Bitmap or null, mode 4 the first request type or -1, mode 6 a Boolean, and mode 7 the
     * decrypt status as an Integer. objArr is cast to the array type each mode expects, so callers
     * must pass Integer[] for modes 3 and 4 and String[] for mode 7.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        Object target = this.target;
        int i;
        StringBuilder stringBuilder;
        NewFileBoxEditActivity newFileBoxEditActivity;
        ChatExporter chatExporter;
        switch (mode) {
            case 0:
                // The manager supplies the context for the contact read, for the login ticket and
                // for the post. It also supplies the handler that receives the HTTP reply.
                ContactUploadManager contactUploadManager = (ContactUploadManager) target;
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("추천친구주소록동기화 ContactUploadManager", "getUploadContacts() start");
                }
                String uploadContacts;
                // A failure while reading contacts is logged and leaves uploadContacts null. The
                // sync then finishes with code 100 just like an empty read, instead of failing.
                try {
                    uploadContacts = ContactManager.getUploadContacts(contactUploadManager.context);
                } catch (Exception e) {
                    uploadContacts = null;
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException("추천친구주소록동기화 ContactUploadManager", e);
                    }
                }
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("추천친구주소록동기화 ContactUploadManager", "getUploadContacts() end");
                }
                // Nothing to upload counts as a completed sync with code 100, the same code
                // ContactUploadHandler passes after a successful upload.
                if (TextUtils.isEmpty(uploadContacts)) {
                    contactUploadManager.finishSync(100);
                } else {
                    // The test and stage setups (CONNECT_SERVER 2 and 1) upload to their web
                    // server; the live setup uses the fixed bulk-contacts address.
                    String uploadUrl = AppConstants.CONNECT_SERVER != 0 ? ApiConfig.URL_CONTACT_UPLOAD_STAGE : "https://upload.example/direct/UploadBulkContacts.do";
                    // The form fields are the login ticket, the language and OS tag, and the
                    // contact payload read above.
                    Hashtable hashtable = new Hashtable();
                    hashtable.put("t", LoginUtils.getLoginTicket(contactUploadManager.context));
                    hashtable.put("langos", ApiConfig.getUCLangOS(contactUploadManager.context));
                    hashtable.put("contacts", uploadContacts);
                    // The reply goes to the manager's handler, not back through this task's
                    // result. This is why onPostExecute does nothing for mode 0.
                    new HttpMultipartPost(contactUploadManager.context, contactUploadManager.handler).execute(uploadUrl, hashtable, null, 0);
                }
                return null;
            case 1:
                // The cast only checks the argument type. The array is not read afterwards in this
                // branch.
                objArr = (Void[]) objArr;
                NewFileBoxActivity newFileBoxActivity = (NewFileBoxActivity) target;
                // Builds the file box data for the activity's account. onPostExecute then updates
                // the list and clears the loading flag that onPreExecute set.
                FileBoxDataManager.getInstance(newFileBoxActivity.mContext).makeFileBoxDatas(newFileBoxActivity.accountId);
                return null;
            case 2:
                objArr = (Void[]) objArr;
                newFileBoxEditActivity = (NewFileBoxEditActivity) target;
                // The edit screen builds its data for the selected category rather than for an
                // account.
                FileBoxDataManager.getInstance(NewFileBoxEditActivity.contextOf(newFileBoxEditActivity)).makeFileBoxDatas(newFileBoxEditActivity.selectedCategory);
                return null;
            case 3:
                Bitmap compressedBitmap;
                ImageViewerActivity imageViewerActivity = (ImageViewerActivity) target;
                Integer[] numArr = (Integer[]) objArr;
                try {
                    // The old bitmap is removed from the zoom view before it is recycled, so the
                    // view does not keep a recycled bitmap. The old temp file is deleted so this
                    // resize does not reuse it.
                    if (imageViewerActivity.bitmap != null) {
                        imageViewerActivity.zoomView.setImage(null);
                        imageViewerActivity.bitmap.recycle();
                        imageViewerActivity.bitmap = null;
                    }
                    if (imageViewerActivity.tempFile != null) {
                        imageViewerActivity.tempFile.delete();
                        imageViewerActivity.tempFile = null;
                    }
                    String compressFileDirectory = BrariNorPaths.getCompressFileDirectory();
                    // numArr[0] picks the arguments passed to resizeImage: 0 passes 800 and 60, 1
                    // passes 1280 and 95, and any other value passes 1280 and 100.
                    switch (numArr[0]) {
                        case 0:
                            compressedBitmap = ImageViewerActivity.resizeImage(imageViewerActivity, compressFileDirectory, imageViewerActivity.path, imageViewerActivity.uri, 800, 60);
                            break;
                        case 1:
                            compressedBitmap = ImageViewerActivity.resizeImage(imageViewerActivity, compressFileDirectory, imageViewerActivity.path, imageViewerActivity.uri, 1280, 95);
                            break;
                        default:
                            compressedBitmap = ImageViewerActivity.resizeImage(imageViewerActivity, compressFileDirectory, imageViewerActivity.path, imageViewerActivity.uri, 1280, 100);
                            break;
                    }
                    return compressedBitmap;
                } catch (Exception e2) {
                    return null;
                }
            case 4:
                Integer[] requestTypes = (Integer[]) objArr;
                // If the task was already cancelled, nothing is built and -1 is returned.
                if (!isCancelled()) {
                    chatExporter = (ChatExporter) target;
                    ChatSession chatSession = chatExporter.chatInfo;
                    Context context = chatExporter.context;
                    // This runs before any session list is read. The header and the message loop
                    // below read the session's buddies, messages and buddyNames.
                    chatSession.initDatas(context, chatExporter.roomId);
                    stringBuilder = new StringBuilder();
                    MsgRoomData roomInfo = MsgRoomManager.getInstance(context).getRoomInfo(chatExporter.roomId);
                    // A non-empty custom room title wraps the member list. For example, title T
                    // with members A and B gives "T (A, B)". The same test at the closing
                    // parenthesis keeps the brackets balanced.
                    if (roomInfo != null && roomInfo.mRoomCutomTitle != null && !roomInfo.mRoomCutomTitle.isEmpty()) {
                        stringBuilder.append(roomInfo.mRoomCutomTitle).append(" (");
                    }
                    i = 0;
                    // Names are joined with ", ", and a line break follows every sixth separator.
                    // With seven members, the break comes after the sixth name's comma and the
                    // seventh name starts a new line. With exactly six members, no break is added
                    // because the last name gets no separator.
                    while (i < chatSession.buddies.size()) {
                        stringBuilder.append(((Buddy) chatSession.buddies.get(i)).name);
                        if (i < chatSession.buddies.size() - 1) {
                            stringBuilder.append(", ");
                            if ((i + 1) % 6 == 0) {
                                stringBuilder.append("\r\n");
                            }
                        }
                        i++;
                    }
                    if (roomInfo != null && roomInfo.mRoomCutomTitle != null && !roomInfo.mRoomCutomTitle.isEmpty()) {
                        stringBuilder.append(")");
                    }
                    // The member header ends with the export date label and a line break. Below it
                    // come the save-date label, the current date and time, and a blank line.
                    stringBuilder.append(context.getString(R.string.chat_use_sharing_export_date)).append("\r\n");
                    chatSession.builder.append(stringBuilder);
                    chatSession.builder.append(context.getString(R.string.chat_use_sharing_export_save_date_msg));
                    chatSession.builder.append(DateUtil.getMsgCurrentDateTime());
                    chatSession.builder.append("\r\n").append("\r\n");
                    Iterator it = chatSession.messages.iterator();
                    while (it.hasNext()) {
                        MsgData msgData = (MsgData) it.next();
                        // Messages whose sequence number is zero or negative are left out of the
                        // export.
                        if (msgData.getMsgSeq() <= 0) {
                            continue;
                        }
                        // The first space-separated token of the date is split on dots. Its first
                        // three parts are parsed as longs, and each part that is not numeric
                        // becomes 0.
                        String[] split = msgData.getDate().split(" ")[0].split("[.]");
                        long startTime = NumberUtils.toLong(split[0], 0);
                        long endTime = NumberUtils.toLong(split[1], 0);
                        long updateTime = NumberUtils.toLong(split[2], 0);
                        // A blank line separates messages of a new day
                        if (startTime > chatSession.startTime || endTime > chatSession.endTime || updateTime > chatSession.updateTime) {
                            // No blank line is added before the first day's messages, while the
                            // session's stored startTime is still 0.
                            if (chatSession.startTime != 0) {
                                chatSession.builder.append("\r\n").append("\r\n");
                            }
                            // Stores the new values, so the following messages are compared
                            // against the most recent day that was written.
                            chatSession.startTime = startTime;
                            chatSession.endTime = endTime;
                            chatSession.updateTime = updateTime;
                        }
                        chatSession.builder.append(msgData.getDate()).append(", ");
                        String loginCMN = LoginUtils.getLoginCMN(context);
                        String senderCMN = msgData.getSenderCMN();
                        // Messages from the logged-in user get the user's own login name. Other
                        // senders are looked up in the session's name map. If that lookup fails,
                        // the sender is compared with the configured ChatGpt identity.
                        if (loginCMN.equals(senderCMN)) {
                            senderCMN = LoginUtils.getLoginName(context);
                        } else {
                            senderCMN = (String) chatSession.buddyNames.get(senderCMN);
                            if (senderCMN == null) {
                                ChatGptInfo chatGpt = ChatGptConfig.getChatGpt(context);
                                if (chatGpt != null && Objects.equals(msgData.getSenderCMN(), chatGpt.getCmn())) {
                                    senderCMN = chatGpt.getName();
                                }
                            }
                        }
                        // A sender that is still unresolved, or that has an empty name, is written
                        // with the no-name string.
                        if (senderCMN == null || "".equals(senderCMN)) {
                            chatSession.builder.append(context.getString(R.string.statusbar_noname));
                        } else {
                            chatSession.builder.append(senderCMN);
                        }
                        chatSession.builder.append("  :  ");
                        // senderCMN is reused to hold the saved message text. Empty text leaves
                        // just the date, sender and separator on the line.
                        senderCMN = MsgUtil.getSaveMsgContent(context, msgData);
                        if (!TextUtils.isEmpty(senderCMN)) {
                            chatSession.builder.append(senderCMN);
                        }
                        chatSession.builder.append("\r\n");
                    }
                    // The request type tells onPostExecute whether to save the text, share it, or
                    // send it to the user's own chat.
                    return requestTypes[0];
                }
                return -1;
            case 5:
                objArr = (Void[]) objArr;
                // The loader singleton is cleared so that getInstance builds fresh data for this
                // gallery type. If the first load finds no groups, it is cleared and loaded once
                // more.
                GalleryLoader.clearInstance();
                GalleryItemListActivity galleryItemListActivity = (GalleryItemListActivity) target;
                galleryItemListActivity.galleryInfo = GalleryLoader.getInstance(GalleryItemListActivity.contextOf(galleryItemListActivity), galleryItemListActivity.galleryType);
                if (galleryItemListActivity.galleryInfo.getGalleryGroupTotalCount() <= 0) {
                    GalleryLoader.clearInstance();
                    galleryItemListActivity.galleryInfo = GalleryLoader.getInstance(GalleryItemListActivity.contextOf(galleryItemListActivity), galleryItemListActivity.galleryType);
                }
                return null;
            case 6:
                // Creates the key pair with false as the second argument. The Boolean result
                // decides between the success path and the failure path in onPostExecute.
                return new CryptoManager().createMyKeyPair(((SecretCertCreateActivity) target).activity, false) ? Boolean.TRUE : Boolean.FALSE;
            case 7:
                String[] passwords = (String[]) objArr;
                SecretCertImportActivity secretCertImportActivity = (SecretCertImportActivity) target;
                // passwords[0] is used to decrypt the transferred private key. Only status 0 sends
                // the certificate-changed broadcast, tagged as a manual restore. The raw status is
                // returned for onPostExecute.
                int decryptPrivateKey = PrivateKeyTransfer.getInstance(secretCertImportActivity.mContext).decryptPrivateKey(passwords[0]);
                if (decryptPrivateKey == 0) {
                    Intent intent = new Intent();
                    intent.setAction("com.drabenia.android.brarinor.uc.action.MY_CERTIFICATE_CHANGED");
                    intent.putExtra("by", CertBackupManager.CERT_BY_RESTORE_MANUAL);
                    LocalBroadcastManager.getInstance(secretCertImportActivity.mContext).sendBroadcast(intent);
                }
                return decryptPrivateKey;
            case 8:
                objArr = (Void[]) objArr;
                SecretManagerActivity secretManagerActivity = (SecretManagerActivity) target;
                // A zero server certificate creation time ends the check, and so does a stored
                // device value. The cert info request is broadcast only when a certificate time
                // exists, no device is stored and the network is connected.
                if (CertInfoPreference.getInstance(secretManagerActivity.mContext).createTime == 0) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logDebug("SECURE", "서버 인증서 정보가 0 이므로 안해봐도 됨");
                    }
                } else {
                    String device = CertInfoPreference.getInstance(secretManagerActivity.mContext).device;
                    if (device != null && !"".equals(device)) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logDebug("SECURE", "device 정보 있으므로 안해봐도 됨");
                        }
                    } else if (AndroidUtil.isNetworkConnected(secretManagerActivity.mContext)) {
                        Intent intent2 = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MY_CERT_INFO");
                        intent2.putExtra("by", CertBackupManager.CERT_BY_CHECK);
                        LocalBroadcastManager.getInstance(secretManagerActivity.mContext).sendBroadcast(intent2);
                    }
                }
                return null;
            default:
                objArr = (Void[]) objArr;
                // Every mode above 8 runs this job, including 9, which onPostExecute handles. It
                // starts the service with the application context and passes the activity's simple
                // class name.
                BrariNorUCIntroActivity brariNorUCIntroActivity = (BrariNorUCIntroActivity) target;
                BrariNorUCNavi.startBrariNorServiceFirst(brariNorUCIntroActivity.getApplicationContext(), brariNorUCIntroActivity.getClass().getSimpleName());
                return null;
        }
    }

    /**
     * Applies each job's result to its target, casting result to the type the matching
     * doInBackground branch returns. Modes 0 and 8 do nothing here, and neither does any mode
     * above 9.
     */
    @Override
    public void onPostExecute(Object result) {
        // i starts at 0. It serves as the search index in mode 5 and as the zero delay in mode 9.
        int i = 0;
        Object target = this.target;
        switch (mode) {
            case 0:
                return;
            case 1:
                int fromSetting = NewFileBoxActivity.FILEBOX_FROM_SETTING;
                NewFileBoxActivity newFileBoxActivity = (NewFileBoxActivity) target;
                // The list is updated before loading is cleared, which ends the load that
                // onPreExecute started.
                newFileBoxActivity.updateListVisibility();
                newFileBoxActivity.loading = false;
                return;
            case 2:
                NewFileBoxEditActivity newFileBoxEditActivity = (NewFileBoxEditActivity) target;
                newFileBoxEditActivity.refreshList();
                newFileBoxEditActivity.loading = false;
                return;
            case 3:
                long length;
                Bitmap bitmap = (Bitmap) result;
                ImageViewerActivity imageViewerActivity = (ImageViewerActivity) target;
                // A bitmap result is shown together with a label of the form "name (size)". The
                // size comes from the temp file when there is one, otherwise from the file at
                // path.
                if (bitmap != null) {
                    imageViewerActivity.bitmap = bitmap;
                    if (imageViewerActivity.tempFile != null) {
                        length = imageViewerActivity.tempFile.length();
                    } else {
                        length = new File(imageViewerActivity.path).length();
                    }
                    ImageViewerActivity.showBitmap(imageViewerActivity, imageViewerActivity.bitmap);
                    TextView fileNameView = imageViewerActivity.fileNameView;
                    if (fileNameView != null) {
                        fileNameView.setText(new File(imageViewerActivity.path).getName() + " (" + StringUtil.byteTranslater(length) + ")");
                    }
                    imageViewerActivity.progressBar.setVisibility(View.GONE);
                    return;
                } else if (imageViewerActivity.url != null) {
                    imageViewerActivity.zoomView = (ImageZoomView) imageViewerActivity.findViewById(R.id.main_viewer);
                    imageViewerActivity.zoomView.setVisibility(View.VISIBLE);
                    String url = imageViewerActivity.url;
                    imageViewerActivity.imageDownloader = new ImageDownloader(imageViewerActivity);
                    imageViewerActivity.imageDownloader.setOnAsyncImageDownload(imageViewerActivity.downloadListener);
                    imageViewerActivity.imageDownloader.download(imageViewerActivity.imageCacheCategory, url);
                    return;
                } else {
                    // When there is neither a bitmap nor a URL, the failure runnable runs 500 ms
                    // later on the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new ImageLoadFailureRunnable(this), 500);
                    return;
                }
            case 4:
                Integer num = (Integer) result;
                ChatExporter chatExporter = (ChatExporter) target;
                // A null result only closes the progress dialog, and nothing is written.
                if (num == null) {
                    chatExporter.closeProgressDialog();
                    return;
                }
                String stringBuilder = chatExporter.chatInfo.builder.toString();
                int intValue = num.intValue();
                String fileName = chatExporter.fileName;
                Context context = chatExporter.context;
                // Type 0 saves the text through a content Uri when hasAndroidT is true, otherwise
                // to a file in the save directory. It then gives zipTask the file path, the name,
                // the MIME type and a message that names the save directory. The dialog is closed
                // here only when saving fails.
                if (intValue == 0) {
                    try {
                        if (AndroidUtil.hasAndroidT()) {
                            chatExporter.writeTextToUri(chatExporter.createTextFileUri(), stringBuilder);
                        } else {
                            chatExporter.prepareSaveDir();
                            chatExporter.writeTextToFile(stringBuilder);
                        }
                        chatExporter.zipTask.execute(new String[]{chatExporter.filePath, fileName, "text/plain", String.format(context.getString(R.string.chat_use_appmsg_save_export_msg), new Object[]{chatExporter.saveDirPath})});
                        return;
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                        chatExporter.closeProgressDialog();
                        Toast.makeText(context, context.getString(R.string.chat_use_appmsg_cannot_save_export_msg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (num.intValue() == 1) {
                    try {
                        if (AndroidUtil.hasAndroidT()) {
                            Uri createTextFileUri = chatExporter.createTextFileUri();
                            chatExporter.writeTextToUri(createTextFileUri, stringBuilder);
                            chatExporter.shareChat(context, createTextFileUri, fileName);
                        } else {
                            chatExporter.prepareSaveDir();
                            chatExporter.writeTextToFile(stringBuilder);
                            chatExporter.shareChat(context, FileUtils.getUriFromFile(context, chatExporter.saveFile), fileName);
                        }
                    } catch (Exception e2) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e2);
                        }
                        Toast.makeText(context, context.getString(R.string.chat_use_toast_cannot_share_export), Toast.LENGTH_SHORT).show();
                    }
                    chatExporter.closeProgressDialog();
                    if (context instanceof MsgListActivity) {
                        ((MsgListActivity) context).hidMoreMenu();
                        return;
                    }
                    return;
                } else {
                    try {
                        if (AndroidUtil.hasAndroidT()) {
                            chatExporter.writeTextToUri(chatExporter.createTextFileUri(), stringBuilder);
                        } else {
                            chatExporter.prepareSaveDir();
                            chatExporter.writeTextToFile(stringBuilder);
                        }
                        MsgListLauncher.gotoMySelfMsgList(context, chatExporter.filePath);
                    } catch (Exception e3) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e3);
                        }
                    }
                    chatExporter.closeProgressDialog();
                    return;
                }
            case 5:
                GalleryItemListActivity galleryItemListActivity = (GalleryItemListActivity) target;
                // If the stored index no longer points to the remembered group id, the groups are
                // searched in order for that id. The index stays -1 if it is not found. For
                // example, a group that moved from index 2 to 0 after the reload is found at 0.
                if (!galleryItemListActivity.galleryGroupId.equals(galleryItemListActivity.galleryInfo.getGroupId(galleryItemListActivity.galleryDataIndex))) {
                    galleryItemListActivity.galleryDataIndex = -1;
                    while (i < galleryItemListActivity.galleryInfo.getGalleryGroupTotalCount()) {
                        if (galleryItemListActivity.galleryInfo.getGroupId(i).equals(galleryItemListActivity.galleryGroupId)) {
                            galleryItemListActivity.galleryDataIndex = i;
                            break;
                        }
                        i++;
                    }
                }
                try {
                    // A missing group, or any failure while reading it, shows an empty list.
                    // updateEmptyView runs on every path.
                    if (galleryItemListActivity.galleryDataIndex != -1) {
                        galleryItemListActivity.dataList = galleryItemListActivity.galleryInfo.getGalleryGroupItem(galleryItemListActivity.galleryDataIndex).getGalleryDataList();
                        galleryItemListActivity.adapter.setList(galleryItemListActivity.dataList);
                        galleryItemListActivity.adapter.notifyDataSetChanged();
                    } else {
                        galleryItemListActivity.adapter.setList(new ArrayList());
                        galleryItemListActivity.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e4) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e4);
                    }
                    galleryItemListActivity.adapter.setList(new ArrayList());
                    galleryItemListActivity.adapter.notifyDataSetChanged();
                }
                galleryItemListActivity.updateEmptyView();
                return;
            case 6:
                boolean booleanValue = ((Boolean) result).booleanValue();
                SecretCertCreateActivity secretCertCreateActivity = (SecretCertCreateActivity) target;
                // A created key pair still needs the network to request the certificate, with the
                // create command and the manual-create tag. This path returns without closing the
                // dialog. Without network, the dialog closes and a toast is shown.
                if (booleanValue) {
                    if (AndroidUtil.isNetworkConnected(secretCertCreateActivity.activity)) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_SECMSG_CERTIFICATE");
                            intent.putExtra("ACTION_COMMAND", "create");
                            intent.putExtra("by", CertBackupManager.CERT_BY_CREATE_MANUAL);
                            LocalBroadcastManager.getInstance(secretCertCreateActivity.activity).sendBroadcast(intent);
                            return;
                        } catch (Exception e5) {
                            return;
                        }
                    }
                    secretCertCreateActivity.closeProgressDialog();
                    secretCertCreateActivity.showToast("서비스 연결이 원활하지 않아 인증서 생성에 실패했습니다. 잠시 후 다시 요청해 주세요");
                    return;
                }
                // If the key pair could not be created, the dialog closes and the create-failed
                // toast is shown.
                secretCertCreateActivity.closeProgressDialog();
                secretCertCreateActivity.showToast(R.string.brarinor_uc3_certificate_create_failed_toast);
                return;
            case 7:
                intValue = ((Integer) result).intValue();
                SecretCertImportActivity secretCertImportActivity = (SecretCertImportActivity) target;
                // The dialog closes for every status. Status 0 finishes the transfer with
                // requestDONE and then shows the error dialog. Status 1 requests the private key
                // again and shows a toast. Statuses 2 and 3 share one alert, and any other status
                // does nothing.
                secretCertImportActivity.closeProgressDialog();
                switch (intValue) {
                    case 0:
                        PrivateKeyTransfer.getInstance(secretCertImportActivity.mContext).requestDONE();
                        SecretCertImportActivity.showErrorDialog(secretCertImportActivity);
                        return;
                    case 1:
                        PrivateKeyTransfer.getInstance(secretCertImportActivity.mContext).requestPrivateKey();
                        secretCertImportActivity.showToast(R.string.init_cert_import_exception_toast);
                        return;
                    case 2:
                    case 3:
                        secretCertImportActivity.showAlertDialog(null, secretCertImportActivity.getString(R.string.init_cert_import_exception_alert_dialog_msg2));
                        return;
                    default:
                        return;
                }
            case 9:
                BrariNorUCIntroActivity brariNorUCIntroActivity = (BrariNorUCIntroActivity) target;
                // The next step is queued only if it is not already pending. Step 7 is sent with
                // no delay; any other step is sent after 1000 ms, so nextStep 3 arrives one second
                // later.
                if (!brariNorUCIntroActivity.handler.hasMessages(brariNorUCIntroActivity.nextStep)) {
                    intValue = brariNorUCIntroActivity.nextStep;
                    int delay = i;
                    if (intValue != 7) {
                        delay = 1000;
                    }
                    brariNorUCIntroActivity.handler.sendEmptyMessageDelayed(intValue, (long) delay);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets loading flags for modes 1 and 2, hides the image and shows progress for mode 3, and
     * shows dialogs for modes 4, 6 and 7 before the background job starts.
     */
    @Override
    public void onPreExecute() {
        Object target = this.target;
        switch (mode) {
            case 0:
                return;
            case 1:
                ((NewFileBoxActivity) target).loading = true;
                return;
            case 2:
                ((NewFileBoxEditActivity) target).loading = true;
                return;
            case 3:
                ImageViewerActivity imageViewerActivity = (ImageViewerActivity) target;
                imageViewerActivity.zoomView.setVisibility(View.GONE);
                imageViewerActivity.progressBar.setVisibility(View.VISIBLE);
                // A content Uri path is turned into a file path here. Both the resize and
                // onPostExecute's new File(path) read path as a file path.
                if (imageViewerActivity.path.startsWith("content")) {
                    imageViewerActivity.path = new FileUtils().getPathFromUri(imageViewerActivity.mContext, Uri.parse(imageViewerActivity.path), false);
                    return;
                }
                return;
            case 4:
                ChatExporter chatExporter = (ChatExporter) target;
                chatExporter.showProgressDialog(chatExporter.context.getString(R.string.contact_title), true);
                return;
            case 5:
                return;
            case 6:
                SecretCertCreateActivity secretCertCreateActivity = (SecretCertCreateActivity) target;
                int i = SecretCertCreateActivity.DEFAULT_FLAG;
                secretCertCreateActivity.showProgressDialog("인증서 신규 발급", "인증서 신규 발급 중입니다. 잠시만 기다려 주세요.");
                return;
            case 7:
                ((SecretCertImportActivity) target).showProgressDialog();
                return;
            case 8:
                return;
            case 9:
                return;
            default:
                return;
        }
    }

    /**
     * Only mode 2 clears its loading flag when the task is cancelled. The other modes leave their
     * targets unchanged.
     */
    @Override
    public void onCancelled() {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                ((NewFileBoxEditActivity) this.target).loading = false;
                return;
            default:
                return;
        }
    }
}

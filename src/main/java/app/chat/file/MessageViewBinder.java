package app.chat.file;

import app.msg.ui.WebPreviewAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.fresco.vito.options.ImageOptions;
import com.facebook.fresco.vito.view.VitoView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgMentionData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgReplyData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgVoteData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaWebPView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.meldenia.FileBoxDatabase;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.async.WebInfoUtil;
import app.bridge.BridgeUrls;
import app.intent.IntentFactory;
import androidx.core.content.ContextCompat;
import app.download.FileData;
import app.download.FileSizeLoadTask;
import app.file.share.DbNames;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.image2.MessageThumbLoader;
import app.image2.NetworkImageFetcher;
import app.image2.PreloadedThumbLoader;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileIconResolver;
import app.message.FileUploadManager;
import app.message.FileDownloadManager;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgRoomManager;
import app.message.MsgRequestSender;
import app.message.MsgUtil;
import app.prefs.SettingsManager;
import app.recorder.RecorderManager;
import app.snap.SnapKeys;
import app.storage.BrariNorPaths;
import app.theme2.ThemeHelper;
import app.theme2.ThemeManager;
import app.ui.callbacks.ConfigurableCallbacks;
import app.ui.listener.UrlLinkMovementMethod;
import app.util3.AndroidUtil;
import app.webinfo.WebInfoManager;
import app.login.DialogClickListener;
import app.dialog2.DialogHelper;
import meldenia.view.MeldeniaManager;

public class MessageViewBinder {
    /**
     * Passed to DialogClickListener in openInfoLink as the dialog type of the browser choice list.
     */
    private static final int DIALOG_TYPE_INFO_MSG_ALERT = 5;
    /**
     * Separator placed between the file size label and the formatted byte count in
     * setFileSizeText.
     */
    private static final String FILE_SIZE_PREFIX = " ";
    public static MsgEventListener sListHelper;
    /**
     * setAlertMsgView builds this alert span on first use and reuses it for every later call;
     * nothing in this class sets it back to null.
     */
    public static Spannable sAlertBankText = null;
    /**
     * Timer thread for the voice message that is playing. bindVoicePlayView stops the old thread
     * before it stores a new one here, so this class tracks at most one thread at a time.
     */
    public static VoiceTimerThread sVoiceTimerThread;
    public static long mLastClickTime = 0;

    /**
     * Returns the message body, or an empty string for null data or an empty body, so callers
     * never get null. The context is not read.
     */
    public static String getReplyMessage(Context context, MsgData data) {
        if (data == null || TextUtils.isEmpty(data.getMessage()))
            return "";

        return data.getMessage();
    }

    /**
     * Classifies a file message for a reply quote. Only content types 83 and 84 give a non-empty
     * result. The checks run voice, image, video, contact in that order, so the first match wins.
     * The keys returned here are the ones getMimeTypeText and getAttachmentPreviewText read back.
     */
    public static String getReplyMimeTypeStr(MsgData msgData) {
        if (msgData == null)
            return "";

        // Example: type 83 with an image file gives "image", type 83 with no file data gives
        // "normal", and any other type gives "".
        if (msgData.getContentType() == 83
                || msgData.getContentType() == 84) {
            FileData fileData = msgData.getFileData();
            if (fileData != null) {
                if (fileData.isVoiceFile()) {
                    return "voice";
                } else if (fileData.isImageData()) {
                    return "image";
                } else if (fileData.isVideoData()) {
                    return "video";
                } else if (fileData.isConatctData()) {
                    return "vcard";
                } else {
                    return "normal";
                }
            } else {
                return "normal";
            }
        } else {
            return "";
        }
    }

    /**
     * Uses the same classification as getReplyMimeTypeStr but returns the display label directly.
     */
    public static Spannable getFileMimeTypeReplyMessage(MsgData msgData) {
        if (msgData == null)
            return new SpannableString("");

        // Starts as the generic file label, so type 83 or 84 with null file data still returns
        // that label instead of an empty span.
        String fileQuote = "[파일] 메시지입니다.";
        if (msgData.getContentType() == 83
                || msgData.getContentType() == 84) {
            FileData fileData = msgData.getFileData();
            if (fileData != null) {
                if (fileData.isVoiceFile()) {
                    fileQuote = "[음성] 메시지입니다.";
                } else if (fileData.isImageData()) {
                    // Type 84 is distinguished only here: an image under 84 gets the [묶음 이미지]
                    // label, and under 83 it gets the [이미지] label.
                    if (msgData.getContentType() == 84) {
                        fileQuote = "[묶음 이미지] 메시지입니다.";
                    } else {
                        fileQuote = "[이미지] 메시지입니다.";
                    }
                } else if (fileData.isVideoData()) {
                    fileQuote = "[동영상] 메시지입니다.";
                } else if (fileData.isConatctData()) {
                    fileQuote = "[연락처] 메시지입니다.";
                } else {
                    fileQuote = "[파일] 메시지입니다.";
                }
            }

            SpannableString spannable = new SpannableString(fileQuote);
            return spannable;
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Maps the keys produced by getReplyMimeTypeStr to labels. Null and any unknown key, "normal"
     * included, fall to the file label.
     */
    public static String getMimeTypeText(String mimeType) {
        if ("voice".equals(mimeType)) {
            return "[음성] 메시지입니다.";
        } else if ("image".equals(mimeType)) {
            return "[이미지] 메시지입니다.";
        } else if ("video".equals(mimeType)) {
            return "[동영상] 메시지입니다.";
        } else if ("vcard".equals(mimeType)) {
            return "[연락처] 메시지입니다.";
        } else {
            return "[파일] 메시지입니다";
        }
    }

    /**
     * Works like getMimeTypeText but also takes the content type, so "image" under 84 returns the
     * [묶음 이미지] label. Every other key gives the same text as getMimeTypeText.
     */
    public static String getAttachmentPreviewText(int contentType, String mimeType) {
        if ("voice".equals(mimeType)) {
            return "[음성] 메시지입니다.";
        } else if ("image".equals(mimeType)) {
            if (contentType == 84) {
                return "[묶음 이미지] 메시지입니다.";
            }

            return "[이미지] 메시지입니다.";
        } else if ("video".equals(mimeType)) {
            return "[동영상] 메시지입니다.";
        } else if ("vcard".equals(mimeType)) {
            return "[연락처] 메시지입니다.";
        } else {
            return "[파일] 메시지입니다";
        }
    }

    /**
     * Builds the title shown over a quoted original. Sent messages get the fixed own-message
     * string. Otherwise the result is orgName followed by the nickname suffix string, for example
     * "Kim" plus the suffix, or empty when no name is known.
     */
    public static String getOriginalTitle(Context context, boolean isSend, MsgReplyData replyData) {
        if (isSend) {
            return context.getString(R.string.msg_swipe_text_send_quote_original_title);
        } else if (replyData != null && !TextUtils.isEmpty(replyData.orgName)) {
            return new StringBuilder().append(replyData.orgName)
                    .append(context.getString(R.string.msg_swipe_text_nickname_quote_original_title))
                    .toString();
        } else {
            return "";
        }
    }

    /**
     * Resolves the quoted text in this order: the original's text wins when it is non-empty.
     * Otherwise content type 83 or 84 with a recorded mime key becomes a label through the helpers
     * above. Null reply data and every other case give "".
     */
    public static String getOriginalMessage(Context context, int contentType, MsgReplyData replyData) {
        if (replyData == null)
            return "";

        if (!TextUtils.isEmpty(replyData.orgMessage))
            return replyData.orgMessage;

        // Example: orgMessage empty, type 83, orgMimeType "video" gives the [동영상] label. The same
        // input with an empty mime key gives "".
        if (contentType == 83) {
            if (!TextUtils.isEmpty(replyData.orgMimeType)) {
                return getMimeTypeText(replyData.orgMimeType);
            } else {
                return "";
            }
        } else if (contentType == 84) {
            if (!TextUtils.isEmpty(replyData.orgMimeType)) {
                return getAttachmentPreviewText(contentType, replyData.orgMimeType);
            } else {
                return "";
            }
        }

        return "";
    }

    /**
     * Attaches the swipe-to-reply listener using the activity's room info. The context must be a
     * MsgListActivity. Any failure, including that cast, is only logged and leaves the layout
     * without a new listener.
     */
    public static void bindSwipeListener(Context context, MsgData msgData, MsgBalloonSwiperLayout layout, LottieAnimationView view) {
        try {
            layout.setMsgSwipeListener(((MsgListActivity)context).mRoomInfo,
                    msgData,
                    new MsgSwipeListener(context, view));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Returns an empty string unless the context is a MsgListActivity. Several methods here pass
     * this value to room-based checks, so outside that activity they receive "".
     */
    public static String getRoomId(Context context) {
        String roomId = "";

        if (context instanceof  MsgListActivity) {
            roomId = ((MsgListActivity) context).mRoomInfo.roomIDStr;
        }

        return roomId;
    }

    /**
     * Besides setting both listeners, registers the view for the activity's context menu, so the
     * long-click listener and the context menu both act on the same view.
     */
    public static void setLongClickAndTouchListeners(Activity activity, View view, View.OnLongClickListener longClickListener, View.OnTouchListener touchListener) {
        view.setOnLongClickListener(longClickListener);
        view.setOnTouchListener(touchListener);
        activity.registerForContextMenu(view);
    }

    /**
     * Binds an info link message. The body text above the card and the card itself are
     * independent, and either one may be hidden. Each optional card field is hidden when it is
     * blank, so no value from an earlier bind stays visible in these views.
     */
    public static void bindInfoMessage(Context context,
                                        MsgData msgData,
                                        View infoMsgTextLayout,
                                        TextView infoMsgText,
                                        View infoMsgLayout,
                                        RoundedImageView thumbImageView,
                                        TextView infoMsgTitle,
                                        TextView infoMsgDesc,
                                        TextView infoMsgRef,
                                        View infoMsgOpen,
                                        TextView actionButton) {

        // Only the text before the link tag is shown as the body; the rest of the message is not
        // shown by this method.
        String message = EmoticonSpanManager.getInstance(context).getTextBeforeLinkTag(msgData.getMessage());
        MsgInfoData infoData = msgData.getInfoData();

        // INFO 메시지 본문
        if (TextUtils.isEmpty(message)) {
            infoMsgTextLayout.setVisibility(View.GONE);
        } else {
            infoMsgTextLayout.setVisibility(View.VISIBLE);
            // The last argument is !isSend, so received messages get UrlLinkMovementMethod and
            // sent messages the platform LinkMovementMethod (see setLinkedText).
            setLinkedText(context, infoMsgText, message, !msgData.isSend());
        }

        // INFO상세 프리뷰
        boolean isSend = msgData.isSend();
        // Without info data the whole card is hidden and none of its child views are touched.
        if (infoData == null) {
            infoMsgLayout.setVisibility(View.GONE);
        } else {
            infoMsgLayout.setVisibility(View.VISIBLE);
            // The card opens with mode 0; the source link row below uses mode 1 on the same
            // listener class.
            infoMsgLayout.setOnClickListener(new MsgInfoClickListener(context, infoData, 0));

            // INFO 썸네일
            String thumbImage = infoData.infoThumbmail;
            // An empty thumbnail URL hides the thumbnail and skips both the cache and the network.
            if (!TextUtils.isEmpty(thumbImage)) {
                try {
                    // On a cache hit the bitmap is shown cropped. On a miss the file type icon is
                    // shown centred as a placeholder and a network load into the same view starts.
                    Bitmap cachedBitmap = ImageCacheManager.getInstance(context, CacheType.MESSAGE_INFO).getImageCache(thumbImage);
                    if (cachedBitmap == null) {
                        thumbImageView.setScaleType(ImageView.ScaleType.CENTER);
                        thumbImageView.setImageDrawable(context.getResources().getDrawable(FileIconResolver.getImageFileIconRes(isSend)));

                        loadInfoThumbnail(context, isSend, thumbImage, thumbImageView);
                    } else {
                        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        thumbImageView.setImageBitmap(cachedBitmap);
                    }

                    thumbImageView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }

                    thumbImageView.setVisibility(View.GONE);
                }
            } else {
                thumbImageView.setVisibility(View.GONE);
            }

            // INFO 제목
            String infoTitle = infoData.infoTitle;
            // isNullOrBlank is used for the text fields, unlike the isEmpty check on the thumbnail
            // URL, so a title made only of spaces is hidden.
            if (!StringUtil.isNullOrBlank(infoTitle)) {
                infoMsgTitle.setText(infoTitle);
                infoMsgTitle.setVisibility(View.VISIBLE);
            } else {
                infoMsgTitle.setVisibility(View.GONE);
            }

            // INFO 컨텐츠 정보
            String infoDesc = infoData.infoDesc;
            if (!StringUtil.isNullOrBlank(infoDesc)) {
                infoMsgDesc.setText(infoDesc);
                infoMsgDesc.setVisibility(View.VISIBLE);
            } else {
                infoMsgDesc.setVisibility(View.GONE);
            }

            // INFO 컨텐츠 출처
            String srcTxt = infoData.srcTxt;
            if (!StringUtil.isNullOrBlank(srcTxt)) {
                // Example: srcTxt "News" shows the info_source string, a space, then "News".
                infoMsgRef.setText(context.getString(R.string.info_source) + " " + srcTxt);
                infoMsgRef.setVisibility(View.VISIBLE);
            } else {
                infoMsgRef.setVisibility(View.GONE);
            }

            // INFO 더보기
            String srcLink = infoData.srcLink;
            // The setText below casts infoMsgOpen to TextView outside any try block, so this view
            // must be a TextView.
            if (!StringUtil.isNullOrBlank(srcLink)) {
                ((TextView) infoMsgOpen).setText(srcLink);
                infoMsgOpen.setOnClickListener(new MsgInfoClickListener(context, infoData, 1));
                infoMsgOpen.setVisibility(View.VISIBLE);
            } else {
                // Clearing the listener as well as hiding the view stops an earlier bind's link
                // from staying clickable.
                infoMsgOpen.setOnClickListener(null);
                infoMsgOpen.setVisibility(View.GONE);
            }

            // INFO 액션
            if (actionButton != null) {
                String footDesc = infoData.footDesc;
                String footCode = infoData.footCode;
                // Both the label and the code must be non-blank; if either is blank the button is
                // cleared and hidden.
                if (!StringUtil.isNullOrBlank(footDesc) && !StringUtil.isNullOrBlank(footCode)) {
                    try {
                        // The inner catch logs and rethrows a plain Exception, so the outer catch,
                        // which clears and hides the button, handles every setup failure. The
                        // button becomes visible only after all three setup calls succeed.
                        try {
                            actionButton.setPaintFlags(actionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            actionButton.setText(footDesc);
                            actionButton.setOnClickListener(new MsgActionClickListener(infoData, context, footCode, footDesc, 0));
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e(e);
                            }
                            throw new Exception();
                        }

                        actionButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e(e);
                        }

                        actionButton.setOnClickListener(null);
                        actionButton.setVisibility(View.GONE);
                    }
                } else {
                    actionButton.setOnClickListener(null);
                    actionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts an asynchronous fetch into thumbnailImageView, with the file type icon as the loading
     * image. An empty URL does nothing. Any exception is logged and replaced with a bare
     * Exception, which bindInfoMessage turns into a hidden thumbnail.
     */
    public static void loadInfoThumbnail(Context context, boolean isSend, String thumbnailImage, RoundedImageView thumbnailImageView) throws Exception {
        try {
            if (!TextUtils.isEmpty(thumbnailImage)) {
                NetworkImageFetcher infoThumbLoader
                        = new NetworkImageFetcher(context, CacheType.MESSAGE_INFO);
                infoThumbLoader.setLoadingImage(FileIconResolver.getImageFileIconRes(isSend));
                infoThumbLoader.setImageWorkerListener(
                        new ConfigurableCallbacks(15));
                infoThumbLoader.loadImage(thumbnailImage, thumbnailImageView, null, null);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }

            throw new Exception();
        }
    }

    /**
     * When appExecuteUrl is set, tries to launch it. Only if executeUrl reports failure is a
     * two-item choice offered (the PC browser and mobile web strings), with clicks handled by
     * DialogClickListener. Without appExecuteUrl, a one-time token is requested for
     * infoOriginalUrl instead.
     */
    public static void openInfoLink(Context context, MsgInfoData infoData) {
        if (!StringUtil.isNullOrBlank(infoData.appExecuteUrl)) {
            if (!AndroidUtil.executeUrl(context, infoData.appExecuteUrl)) {
                String [] array = {context.getString(R.string.url_pc_browser), context.getString(R.string.url_mweb_browser)};
                AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context);
                builder.setTitle(infoData.appName);
                builder.setItems(array, new DialogClickListener(context, infoData, DIALOG_TYPE_INFO_MSG_ALERT));

                // The context must be a MsgListActivity. The dialog is skipped while that activity
                // is finishing, and other dialog layouts are closed before it is shown.
                MsgListActivity activity = (MsgListActivity) context;
                if (!activity.isFinishing()) {
                    activity.closeAllDialogLayout();
                    builder.show();
                }
            }
        } else {
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, "", infoData.infoOriginalUrl, BridgeUrls.BR_TYPE_INFO_MSG_LINK);
        }
    }

    /**
     * Builds the bridge URL from the file path, file name, open type and the login type character.
     * The result is never null: a null or empty path, a null or empty URL, or any exception gives
     * "".
     */
    public static String checkShowInfoMsgWebView(Context context, String filePath, String fileName, String openType) {
        String targetUrl = "";
        try {
            if (filePath == null || "".equals(filePath)) {
                return "";
            }
            targetUrl = BridgeUrls.getBridgeUrl(filePath, fileName, openType,
                    Character.toString(LoginPreference.getInstance(context).getLoginInfo(context).mLoginType));
            if (targetUrl == null || "".equals(targetUrl)) {
                return "";
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

        return targetUrl;
    }

    // 나+님의 메시지
    public static String getReplyOrginalTitle(Context context, boolean isSend, MsgData data) {
        // Unlike getOriginalTitle, the name comes from the sender lookup on data. A missing name
        // falls back to the fixed "답장" text, not "".
        if (isSend) {
            return context.getString(R.string.msg_swipe_text_send_quote_original_title);
        } else {
            String name = MsgUtil.getSenderName(context, data);
            if (!TextUtils.isEmpty(name)) {
                return IntentFactory.builderOf(name)
                        .append(context.getString(R.string.msg_swipe_text_nickname_quote_original_title))
                        .toString();
            } else {
                return "답장";
            }
        }
    }

    /**
     * Follows the same rule as the MsgReplyData overload but takes the sender name directly: the
     * own-message title when sent, the name plus suffix when a name exists, and "" otherwise.
     */
    public static String getOriginalTitle(Context context, boolean isSend, String orgName) {
        if (isSend) {
            return context.getString(R.string.msg_swipe_text_send_quote_original_title);
        } else if (orgName != null && !TextUtils.isEmpty(orgName)) {
            return IntentFactory.builderOf(orgName).append(context.getString(R.string.msg_swipe_text_nickname_quote_original_title)).toString();
        } else {
            return "";
        }
    }

    /**
     * Uses the same order as the MsgReplyData overload on separate strings. Example: orgMsg "",
     * type 84, mime "image" gives the [묶음 이미지] label; orgMsg "hi" gives "hi" whatever the type.
     */
    public static String getOriginalMessage(Context context, int contentType, String orgMsg, String orgMimeType) {
        if (TextUtils.isEmpty(orgMsg)) {
            if (contentType == 83) {
                if (!TextUtils.isEmpty(orgMimeType)) {
                    return getMimeTypeText(orgMimeType);
                } else {
                    return "";
                }
            } else if (contentType == 84) {
                if (!TextUtils.isEmpty(orgMimeType)) {
                    return getAttachmentPreviewText(contentType, orgMimeType);
                } else {
                    return "";
                }
            }
            return "";
        } else {
            return orgMsg;
        }
    }

    // 파일 다운로드
    public static void startFileDownload(Context context, MsgData mMsgData, String roomID, byte[] identity) {
        // Requests the original file download first and then asks the room manager to refresh file
        // messages. The identity bytes are passed through unchanged.
        FileDownloadManager.getInstance(context).downloadOriginalFile(context, mMsgData, roomID, identity);
        MsgRoomManager.getInstance(context).refreshFileMsgChanged(context);
    }

    // 파일 다운로드 취소
    public static void cancelFileDownload(Context context, MsgData msgData) {
        // Null data returns before the room refresh, so nothing is refreshed for it. Upload cancel
        // below follows the same steps with the upload manager.
        if (msgData == null) {
            return;
        }

        FileDownloadManager.getInstance(context).cancelFileTranslate(msgData);
        MsgRoomManager.getInstance(context).refreshFileMsgChanged(context);
    }

    // 파일 업로드 취소
    public static void cancelFileUpload(Context context, MsgData msgData) {
        if (msgData == null) {
            return;
        }

        FileUploadManager.getInstance(context).cancelFileTranslate(msgData);
        MsgRoomManager.getInstance(context).refreshFileMsgChanged(context);
    }

    /**
     * True only when the activity reports search mode for msgtype and both the text and the word
     * are non-empty. A context that is not a MsgListActivity throws ClassCastException, which is
     * caught and gives false.
     */
    public static boolean isSearchWordHighlight(Context context, Spannable messageStr, String msgtype, String searchWord) {
        try {
            boolean isSearchMode = ((MsgListActivity) context).hasSearchWordMode(msgtype);
            return isSearchMode && !TextUtils.isEmpty(messageStr) && !TextUtils.isEmpty(searchWord);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

        return false;
    }

    /**
     * Highlighting happens in place on messageSpan and no result is taken back, so callers keep
     * using the same span object. A context that is not an activity fails the cast, which is
     * logged, and the highlight is skipped.
     */
    public static void highlightSearchWord(Context context, Spannable messageSpan, String searchWord) {
        try {
            if (isSearchWordHighlight(context, messageSpan, ((MsgListActivity) context).getSearchType(), searchWord)) {
                EmoticonSpanManager.getInstance(context).convertSearchWordBlock(messageSpan, searchWord);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Only sent messages get the alert maximum width; received ones keep whatever maximum width
     * the view already had.
     */
    public static void setWidthFromAlert(Context context, boolean isSend, TextView textView) {
        if (isSend) {
            textView.setMaxWidth((int) context.getResources().getDimension(R.dimen.alert_view_max_width));
        }
    }

    public static int getColorFilter(Context context) {
        return ContextCompat.getColor(context, R.color.trans_colorPrimaryDark);
    }

    /**
     * The alert row is hidden first, so every false return leaves it hidden. The flag is computed
     * from the alert message once and stored on msgData, so later binds skip MsgUtil.isAlertBank.
     * The row is shown only for "Y" outside the self room.
     */
    public static boolean setAlertMsgView(Context context, MsgData msgData, TextView alertMsgTextView) {
        alertMsgTextView.setVisibility(View.GONE);
        if (msgData == null) {
            return false;
        }

        String alertFlag = msgData.getAlertBankMsgFlag();

        if (alertFlag == null) {
            msgData.setAlertBankFlag(MsgUtil.isAlertBank(msgData.getAlertMsg()));
            alertFlag = msgData.getAlertBankMsgFlag();
        }
        // getRoomId gives "" outside MsgListActivity, and that empty id is what the self room
        // check then receives.
        if ("Y".equals(alertFlag)
                && !MsgUtil.isSelfRoom(getRoomId(context))) {
            // The span is parsed from the HTML resource and passed through the emoticon converter
            // once, then shared by every alert message.
            if (sAlertBankText == null) {
                String alertBankContext = context.getResources().getString(R.string.alert_bank_text);
                sAlertBankText = EmoticonSpanManager.getInstance(context).getBrariNorEmoticonSpannable(new SpannableString(Html.fromHtml(alertBankContext)));
            }

            alertMsgTextView.setText(sAlertBankText);
            alertMsgTextView.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Renders the message with no search word, no warning text, link tags enabled and the fixed
     * message type 10. msgseq is not read.
     */
    public static void setBombTextWbmlMsg(Context context, String msgtype, long msgseq, String message, SpannableTextView secretChatTextView) {
        buildMessageSpannable(context, "", false, true, msgtype, message, 10, secretChatTextView);
    }

    /**
     * Returns a clone of fileData that describes one entry of a bundled image set. Any failure,
     * such as a non-numeric hash or image size in Integer.parseInt or a null field, returns the
     * original fileData unchanged.
     */
    public static MsgFileData setMsgFileData(Context context, MsgFileData fileData, MsgBundleImageData bundleImageData) {
        try {
            MsgFileData copiedData = (MsgFileData) fileData.clone();
            String name = bundleImageData.getName();
            // A null name means the entry refers to a local file, so the name, size and mime type
            // come from the file at the original path.
            if (name == null) {
                String originalFilePath = BrariNorPaths.getOriginalFilePath(bundleImageData.getFilepath());
                File file = new File(originalFilePath);
                copiedData.fileName = file.getName();
                copiedData.fileSize = file.length();
                copiedData.filePath = bundleImageData.getFilepath();
                copiedData.mimeType = MimeTypes.getMimeTypeByFileName(file.getName());
            } else {
                String mime = bundleImageData.getMime();
                // The path is the download location when a file exists there, otherwise the path
                // stored in the database for the entry's key.
                String downloadPath = BrariNorPaths.getDownloadDirectory(name, mime) + FileUtils.getReplaceFileName(name);
                copiedData.filePath = !new File(downloadPath).exists()
                        ? FileBoxDatabase.getInstance(context).selectImageFilePathFromDB(bundleImageData.getKey()) : downloadPath;
                copiedData.fileKey = bundleImageData.getKey();
                copiedData.fileName = name;
                copiedData.mimeType = mime;
                // A size that NumberUtils cannot parse becomes 0 instead of failing. The hash and
                // image sizes below use Integer.parseInt, and a bad value there aborts to the
                // catch.
                copiedData.fileSize = NumberUtils.toLong(bundleImageData.getSize(), 0L);
                copiedData.hashSize = Integer.parseInt(bundleImageData.getHash().getSize());
                copiedData.hashValue = bundleImageData.getHash().getValue();
                if (bundleImageData.getImage() != null) {
                    copiedData.mImageOrgWidth = Integer.parseInt(bundleImageData.getImage().getOrgWidth());
                    copiedData.mImageOrgHeight = Integer.parseInt(bundleImageData.getImage().getOrgHeight());
                    copiedData.mImageThumbWidth = Integer.parseInt(bundleImageData.getImage().getThumbWidth());
                    copiedData.mImageThumbHeight = Integer.parseInt(bundleImageData.getImage().getThumbHeight());
                    copiedData.mImageViewWidth = Integer.parseInt(bundleImageData.getImage().getViewWidth());
                    copiedData.mImageViewHeight = Integer.parseInt(bundleImageData.getImage().getViewHeight());
                    copiedData.mImageThumbType = bundleImageData.getImage().getThumbType();
                    copiedData.fileThumbNewUrl = bundleImageData.getImage().getThumbUrl();
                } else {
                    copiedData.mImageOrgWidth = 0;
                    copiedData.mImageOrgHeight = 0;
                    copiedData.mImageThumbWidth = 0;
                    copiedData.mImageViewWidth = 0;
                    copiedData.mImageThumbHeight = 0;
                    copiedData.mImageThumbType = "";
                    copiedData.fileThumbNewUrl = "";
                }
                copiedData.fileThumbOldUrl = bundleImageData.getUrlTh();
            }
            return copiedData;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return fileData;
        }
    }

    /**
     * Shows the snap image and returns false only when no bitmap could be shown.
     */
    public static boolean setSnapMsg(Context context, String roomId, MsgData msgData, ImageView snapImageView) {
        // Cleared first, so a failed path never leaves an earlier image in the view.
        snapImageView.setImageBitmap(null);
        String snapFileKey;
        // A cache key exists only for a positive message sequence. Without a key, the in-memory
        // snap bytes are decoded and shown directly, and nothing is cached.
        if (msgData.getMsgSeq() > 0L) {
            snapFileKey = SnapKeys.getSnapFilKey(roomId, msgData.getMsgSeq());
        } else {
            snapFileKey = null;
        }

        if (snapFileKey == null) {
            byte[] snapData = msgData.getWbmlSnapData();
            Bitmap bitmap;
            if (snapData == null) {
                bitmap = null;
            } else {
                // decodeByteArray returns null for bytes it cannot decode, which leads to false
                // below, the same as missing bytes.
                bitmap = BitmapFactory.decodeByteArray(snapData, 0, snapData.length);
            }
            if (bitmap == null) {
                snapImageView.setImageBitmap(null);
                return false;
            }
            snapImageView.setImageBitmap(bitmap);
        } else {
            CacheType cacheType = CacheType.SNAPCHAT;
            Bitmap cachedBitmap = ImageCacheManager.getInstance(context, cacheType).getImageCache(snapFileKey);
            // On a cache miss the decoded bytes serve as the placeholder and are handed to
            // PreloadedThumbLoader under the snap key.
            if (cachedBitmap == null) {
                byte[] snapData = msgData.getWbmlSnapData();
                Bitmap bitmap;
                if (snapData == null) {
                    bitmap = null;
                } else {
                    bitmap = BitmapFactory.decodeByteArray(snapData, 0, snapData.length);
                }
                if (bitmap == null) {
                    snapImageView.setImageBitmap(null);
                    return false;
                }

                PreloadedThumbLoader loader = new PreloadedThumbLoader(context, cacheType);
                loader.setLoadingImage(bitmap);
                loader.setImageWorkerListener(new SnapDataImageListener(context, roomId, msgData));
                // ThumbHolder is an inner class of the loader, so it is created through this
                // loader instance.
                loader.loadImage(loader.new ThumbHolder(snapFileKey, bitmap), snapImageView, null, null);
            } else {
                snapImageView.setImageBitmap(cachedBitmap);
                // 캐시에 있으면 메모리의 스냅 데이터는 더 이상 필요 없다
                if (msgData.getWbmlSnapData() != null) {
                    // Both the field on msgData and the room manager's copy, keyed by room and
                    // sequence, are dropped.
                    msgData.setWbmlSnapData(null);
                    MsgRoomManager.getInstance(context).removeSnapDataInMemory(roomId, msgData.getMsgSeq());
                }
            }
        }
        return true;
    }

    /**
     * Renders reply text with the activity's current search word, then applies the URL preview and
     * width rule to the resulting span.
     */
    public static void setTextReplyReplyMsg(Context context, boolean isSend, String msgtype, long msgseq,
                                             String replyMessage, int msgType, SpannableTextView secretChatTextView, View urlPreviewPager,
                                             ViewPager previewPager, PageIndicator urlPreviewPagerIndicator) {

        String searchWord = "";
        if (context instanceof MsgListActivity) {
            searchWord = ((MsgListActivity) context).getSearchWord();
        }

        Spannable spannable = buildMessageSpannable(context, searchWord, false, true, msgtype, replyMessage, msgType, secretChatTextView);
        applyUrlPreviewWidth(context, isSend, msgseq, spannable, secretChatTextView, urlPreviewPager, previewPager, urlPreviewPagerIndicator);
    }

    /**
     * Quoted original text gets no search highlight and has link tags disabled, so applySpanText
     * sets no movement method and its links are not clickable.
     */
    public static void setTextReplyOriginalMsg(Context context, String msgtype, long msgseq, String message, int msgType, SpannableTextView secretChatTextView) {
        buildMessageSpannable(context, "", false, false, msgtype, message, msgType, secretChatTextView);
    }


    /**
     * Renders a mention message from senderName, which holds the message text here. The steps
     * match buildMessageSpannable, except that EmoticonListCallback carries the mention data,
     * convertMentionBuilder adds mention spans and warning text is always converted. URL previews
     * and width are applied only when isMention is true.
     */
    public static void setTextMentionMsg(
            Context context,
            boolean isSend,
            String msgtype,
            long msgseq,
            String senderName,
            int msgType,
            SpannableTextView secretChatTextView,
            View urlPreviewPager,
            ViewPager previewPager,
            PageIndicator urlPreviewPagerIndicator,
            boolean isMention,
            ArrayList<MsgMentionData> mMentionDatas) {

        String searchWord = "";
        if (context instanceof MsgListActivity) {
            searchWord = ((MsgListActivity) context).getSearchWord();
        }

        Spannable spannable;
        // An empty text skips every span step and sets an empty span without link movement.
        if (TextUtils.isEmpty(senderName)) {
            spannable = new SpannableString("");
            applySpanText(false, spannable, msgType, secretChatTextView);
        } else {
            EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(context);

            CharSequence finalText = emoticonManager.getBrariNorEmoticonSpannable(
                    emoticonManager.getLinkTagSpannable(new SpannableString(senderName)));

            // The emoticon result is copied into a SpannableStringBuilder because both custom
            // emoticon calls below take that type, and the casts there rely on this copy.
            finalText = new SpannableStringBuilder(finalText);


            ArrayList<EmoticonSpanManager.CustomEmoticonMsg> customEmoticonPositionList = null;

            // If the custom emoticon scan fails, the list stays null and that null is passed to
            // both the span builder and the text view.
            try {
                customEmoticonPositionList = EmoticonSpanManager.getInstance(context).getCustomEmoticonMsgList(true, msgtype,
                        (SpannableStringBuilder) finalText);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            spannable = emoticonManager.getMsgCustomEmoticonSpannable(secretChatTextView, customEmoticonPositionList, (SpannableStringBuilder) finalText,
                    msgtype, true, new EmoticonListCallback(emoticonManager, msgType, isMention, mMentionDatas));

            secretChatTextView.setCustomEmotList(customEmoticonPositionList);



            // Mentions are converted after custom emoticons and before the search highlight, in
            // place on the span.
            EmoticonSpanManager.getInstance(context).convertMentionBuilder(context, spannable, msgType, isMention, mMentionDatas);

            // 메시지 내용 검색어 하이라이트
            if (!TextUtils.isEmpty(searchWord)) {
                highlightSearchWord(context, spannable, searchWord);
            }

            spannable = emoticonManager.convertWarnText(spannable);
            applySpanText(true, spannable, msgType, secretChatTextView);
        }

        if (isMention) {
            applyUrlPreviewWidth(context, isSend, msgseq, spannable, secretChatTextView, urlPreviewPager, previewPager, urlPreviewPagerIndicator);
        }

        // This call runs for both branches, so the empty branch also ends with link movement on
        // its empty span, and a non-empty span is set on the view a second time.
        applySpanText(true, spannable, msgType, secretChatTextView);
    }

    /**
     * The order differs from setTextMentionMsg: the span is built and set on the view first, then
     * the preview width is applied, then mention spans are added in place, and finally the span is
     * set again so the mentions appear.
     */
    public static void setTextReplyMentionReplyMsg(Context context, boolean isSend, String msgtype, long msgseq, String senderName,
                                                    int msgType, SpannableTextView secretChatTextView, View urlPreviewPager,
                                                    ViewPager previewPager, PageIndicator urlPreviewPagerIndicator, boolean isMention, ArrayList<MsgMentionData> mentionDatas) {

        String searchWord = "";
        if (context instanceof MsgListActivity) {
            searchWord = ((MsgListActivity) context).getSearchWord();
        }
        Spannable spannable = buildMessageSpannable(context, searchWord, false, true, msgtype, senderName, msgType, secretChatTextView);

        if (isMention) {
            applyUrlPreviewWidth(context, isSend, msgseq, spannable, secretChatTextView, urlPreviewPager, previewPager, urlPreviewPagerIndicator);
        }

        EmoticonSpanManager.getInstance(context).convertMentionBuilder(context, spannable, msgType, isMention, mentionDatas);
        applySpanText(true, spannable, msgType, secretChatTextView);
    }

    /**
     * Returns at once when URL preview is off in settings, leaving the maximum width unchanged.
     * Otherwise it collects URLSpans that pass WebInfoUtil.isWebUrl and asks WebInfoManager for
     * web info on each one. The text view's maximum width then becomes the preview minimum width
     * when requests were made, and the normal talk maximum width otherwise.
     */
    public static void applyUrlPreviewWidth(
            Context context,
            boolean isSend,
            long msgseq,
            Spannable secretChatSpannable,
            SpannableTextView secretChatTextView,
            View urlPreviewPager,
            ViewPager previewPager,
            PageIndicator urlPreviewPagerIndicator) {

        if (!SettingsManager.getInstance(context).getSettings(context).urlPreview) {
            return;
        }

        // URL 미리보기가 표시된 경우에만 미리보기 폭을 사용한다
        boolean isPreviewShown = false;
        if (urlPreviewPager != null) {
            // Hidden before any other check, so every path that finds no web URL ends with the
            // pager hidden. This method never makes it visible.
            urlPreviewPager.setVisibility(View.GONE);

            if (previewPager != null && urlPreviewPagerIndicator != null) {
                try {

                    // Previews are considered only inside a MsgListActivity and for a message
                    // sequence of 1 or more; unsent messages with sequence 0 get the plain width.
                    if ((context instanceof MsgListActivity) && msgseq >= 1L) {
                        URLSpan[] spans = secretChatSpannable.getSpans(0, secretChatSpannable.length(), URLSpan.class);
                        if (spans != null && spans.length != 0) {
                            List<String> urlList = new ArrayList<>();
                            for (URLSpan span : spans) {
                                String spanUrl = span.getURL();
                                if (WebInfoUtil.isWebUrl(spanUrl))
                                    urlList.add(spanUrl);
                            }

                            int urlCount = urlList.size();

                            // Spans that fail isWebUrl are dropped, so a message whose only links
                            // are non-web URLs is treated the same as one with no links.
                            if (urlCount != 0) {
                                String roomId = getRoomId(context);

                                MsgListActivity activity = (MsgListActivity) context;
                                PagerAdapter adapter = previewPager.getAdapter();

                                // The adapter is created once per pager and reused afterwards, so
                                // its isSend flag is fixed when it is created.
                                if (adapter == null) {
                                    adapter = new WebPreviewAdapter(activity, isSend);
                                    previewPager.setAdapter(adapter);
                                }

                                try {

                                    // With two or more URLs the adapter is primed with the count,
                                    // the indicator shows that many pages and one page listener
                                    // tracks position for this room and sequence. With one URL the
                                    // adapter is cleared and the indicator hidden. The adapter
                                    // casts on both paths are caught and logged if the pager holds
                                    // another adapter type.
                                    if (urlCount > 1) {
                                        ((WebPreviewAdapter) adapter).initLoading(urlCount);

                                        // Clearing first stops a listener added for an earlier
                                        // message from also receiving this pager's page changes.
                                        // Example: 3 URLs gives initLoading(3) and an indicator
                                        // with a maximum of 3.
                                        previewPager.clearOnPageChangeListeners();
                                        previewPager.addOnPageChangeListener(new IndicatorPageListener(urlPreviewPagerIndicator, roomId, msgseq));

                                        urlPreviewPagerIndicator.setMaxPageCount(urlCount);
                                        urlPreviewPagerIndicator.setVisibility(View.VISIBLE);
                                    } else {
                                        ((WebPreviewAdapter) adapter).clear();

                                        previewPager.clearOnPageChangeListeners();
                                        urlPreviewPagerIndicator.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    if (LogConfig.LOG_ENABLE) {
                                        AppLogger.e(e);
                                    }
                                }

                                try {

                                    // Each request gets its index i and the total count
                                    // limitSequence, together with the pager views.
                                    for (int i = 0, limitSequence = urlList.size(); i < limitSequence; i++) {
                                        String spanUrl = urlList.get(i);
                                        WebInfoManager.getInstance().getWebInfo(activity, roomId, msgseq, spanUrl, new WebPreviewResultListener(limitSequence, msgseq, activity, urlPreviewPager, previewPager, i));
                                    }
                                } catch (Exception e) {
                                    if (LogConfig.LOG_ENABLE) {
                                        AppLogger.e(e);
                                    }
                                }

                                adapter.notifyDataSetChanged();

                                // A page position saved for this sequence, or 0 if none, is
                                // restored without animation and mirrored on the indicator.
                                if (urlCount >= 2) {
                                    Integer viewPagerPosition = WebInfoManager.getInstance().getViewPagerPosition(msgseq);
                                    if (viewPagerPosition == null)
                                        viewPagerPosition = 0;

                                    previewPager.setCurrentItem(viewPagerPosition, false);

                                    urlPreviewPagerIndicator.setCurrentPagePosition(viewPagerPosition);
                                }
                                // Set whenever at least one web URL was found, even if the adapter
                                // setup or the requests above failed.
                                isPreviewShown = true;
                            }
                        }
                    }

                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
            }
        }

        // Example: preview shown gives R.dimen.url_preview_min_width; previews off in settings
        // returned earlier and never reach this point.
        float maxWidth;
        if (isPreviewShown) {
            maxWidth = context.getResources().getDimension(R.dimen.url_preview_min_width);
        } else {
            maxWidth = context.getResources().getDimension(R.dimen.msg_talk_max_width);
        }

        secretChatTextView.setMaxWidth((int) maxWidth);
    }

    /**
     * Shared text pipeline whose returned span is the one set on the view.
     */
    public static Spannable buildMessageSpannable(Context context, String searchWord, boolean isWarnText, boolean enableLinkTag, String msgtype, String message, int msgType, SpannableTextView secretChatTextView) {
        CharSequence finalText;
        Spannable spannable;
        // An empty message gives an empty span set with no movement method, and none of the
        // emoticon steps run.
        if (TextUtils.isEmpty(message)) {
            spannable = new SpannableString("");
            applySpanText(false, spannable, msgType, secretChatTextView);
        } else {
            EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(context);
            spannable = new SpannableString(message);

            // Link tags are converted only when enableLinkTag is set; emoticons are always
            // converted, on top of the link tag result.
            finalText = emoticonManager.getBrariNorEmoticonSpannable(enableLinkTag ?
                    emoticonManager.getLinkTagSpannable(spannable) : spannable);

            finalText = new SpannableStringBuilder(finalText);


            ArrayList<EmoticonSpanManager.CustomEmoticonMsg> customEmoticonPositionList = null;

            try {
                customEmoticonPositionList = EmoticonSpanManager.getInstance(context).getCustomEmoticonMsgList(true, msgtype,
                        (SpannableStringBuilder) finalText);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            // From here spannable holds the custom emoticon result, not the SpannableString built
            // from the message.
            spannable = emoticonManager.getMsgCustomEmoticonSpannable(secretChatTextView, customEmoticonPositionList, (SpannableStringBuilder) finalText,
                    msgtype, true, new EmoticonCallback(emoticonManager, msgType));
            secretChatTextView.setCustomEmotList(customEmoticonPositionList);
            // 메시지 내용 검색어 하이라이트
            if (!TextUtils.isEmpty(searchWord)) {
                highlightSearchWord(context, spannable, searchWord);
            }

            // Warning text is converted after the highlight, so it works on the highlighted span.
            if (isWarnText) {
                spannable = emoticonManager.convertWarnText(spannable);
            }
            applySpanText(enableLinkTag, spannable, msgType, secretChatTextView);
        }
        return spannable;
    }

    /**
     * Blank messages clear the text and return before the movement method is touched. Received
     * messages use UrlLinkMovementMethod and sent ones LinkMovementMethod. The search word is read
     * from the activity only when the context is a MsgListActivity.
     */
    public static void setLinkedText(Context context, TextView textView, String message, boolean isReceive) {
        if (StringUtil.isNullOrBlank(message)) {
            textView.setText("");
            return;
        }

        EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(context);
        Spannable spannable = emoticonManager.getBrariNorEmoticonSpannable(
                emoticonManager.getLinkTagSpannable(new SpannableString(message)));

        if (context instanceof MsgListActivity) {
            highlightSearchWord(context, spannable, ((MsgListActivity) context).getSearchWord());
        }

        if (isReceive) {
            textView.setMovementMethod(UrlLinkMovementMethod.getInstance());
        } else {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        textView.setText(spannable);
    }

    /**
     * When enableLinkTag is false a null movement method is set, which removes any earlier one, so
     * links do not respond. Failures are only logged, so the view may keep part of its old state.
     */
    public static void applySpanText(boolean enableLinkTag, Spannable spannable, int msgType, SpannableTextView secretChatTextView) {
        try {
            MovementMethod movementMethod = null;
            if (enableLinkTag) {
                movementMethod = UrlLinkMovementMethod.getInstance();
            }

            secretChatTextView.setMovementMethod(movementMethod);
            secretChatTextView.setMsgType(msgType);
            secretChatTextView.setSpanText(spannable, false);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Chooses the loader and the placeholder bitmap for a file thumbnail. Null fileData does
     * nothing, and any exception is only logged.
     */
    public static void loadThumbnailImage(Context context, MsgFileData fileData, boolean isSticker, boolean isExpiredFile, BaseMsgHolder holder, ImageView thumbImageView) {
        if (fileData == null)
            return;

        // With a thumbnail URL, the network fetcher is always used. Its placeholder is the
        // in-memory thumbnail for that URL, else the in-memory original, else none.
        String fileThumbUrl = FileUtils.getThumbUrl(fileData);
        String originalImageFilePath = fileData.getOriginalImageFilePath();

        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("스토리지 썸네일", "-------------------------------------------");
            AppLogger.d("스토리지 썸네일", "loadThumbImageView...filename=", fileData.getFileName(), ", thumbUrl=", fileThumbUrl, ", originalImageFilePath=", originalImageFilePath);
        }

        try {
            ImageCacheManager thumbCacheManager = ImageCacheManager.getInstance(context, CacheType.MESSAGE_THUMB);
            ImageCacheManager originImageCacheManager = ImageCacheManager.getInstance(context, CacheType.MESSAGE_ORG_TEMP);

            // Without a thumbnail URL, MessageThumbLoader builds the image from the original file
            // path, with the in-memory original as the placeholder when present.
            if (!TextUtils.isEmpty(fileThumbUrl)) {
                if (thumbCacheManager.isAvailableInMemory(fileThumbUrl)) {
                    Bitmap bitmap = thumbCacheManager.getImageCache(fileThumbUrl);
                    loadThumbImageBitmap(context, bitmap, fileThumbUrl, fileData, isSticker, isExpiredFile, holder, thumbImageView);
                } else if (originImageCacheManager.isAvailableInMemory(originalImageFilePath)) {
                    Bitmap bitmap = originImageCacheManager.getImageCache(originalImageFilePath);
                    loadThumbImageBitmap(context, bitmap, fileThumbUrl, fileData, isSticker, isExpiredFile, holder, thumbImageView);
                } else {
                    loadThumbImageBitmap(context, null, fileThumbUrl, fileData, isSticker, isExpiredFile, holder, thumbImageView);
                }
            } else {
                if (originImageCacheManager.isAvailableInMemory(originalImageFilePath)) {
                    Bitmap bitmap = originImageCacheManager.getImageCache(originalImageFilePath);
                    loadOriginalImage(context, bitmap, originalImageFilePath, fileData, isSticker, isExpiredFile, holder, thumbImageView);
                } else {
                    loadOriginalImage(context, null, originalImageFilePath, fileData, isSticker, isExpiredFile, holder, thumbImageView);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Picks request kind 0 when image thumbnail data exists, and otherwise kind 1 when video
     * thumbnail data exists for the room. With neither, nothing is loaded and the view keeps what
     * it had. The thumbUrl argument receives the original image file path from loadThumbnailImage.
     */
    public static void loadOriginalImage(Context context, Bitmap saveBitmap, String thumbUrl, MsgFileData fileData, boolean isSticker, boolean isExpiredFile, BaseMsgHolder holder, ImageView thumbImageView) {
        MessageThumbLoader.ThumbRequest req = null;
        if (fileData.hasImageThumbData()) {
            req = new MessageThumbLoader.ThumbRequest(0, -1L, thumbUrl, fileData);
        } else if (fileData.hasVideoThumbData(getRoomId(context))) {
            req = new MessageThumbLoader.ThumbRequest(1, -1L, thumbUrl, fileData);
        }
        if (req != null) {
            MessageThumbLoader loader = new MessageThumbLoader(context);
            loader.setLoadingImage(saveBitmap);
            loader.setImageWorkerListener(new ImageLoadListener(context, isSticker, isExpiredFile));
            loader.loadImage(req, thumbImageView, holder, fileData);
        }
    }

    /**
     * saveBitmap, which may be null, is shown while the URL loads. Results go to
     * LegacyImageLoadListener with the sticker and expired flags.
     */
    public static void loadThumbImageBitmap(Context context, Bitmap saveBitmap, String thumbUrl, MsgFileData fileData, boolean isSticker, boolean isExpiredFile, BaseMsgHolder holder, ImageView thumbImageView) {
        NetworkImageFetcher loader = new NetworkImageFetcher(context, CacheType.MESSAGE_THUMB);
        loader.setLoadingImage(saveBitmap);
        loader.setImageWorkerListener(new LegacyImageLoadListener(context, isSticker, isExpiredFile));
        loader.loadImage(thumbUrl, thumbImageView, holder, fileData);
    }

    /**
     * Sent messages get the themed bubble. Received ones have their background and padding
     * removed. If anything on the outer path throws, the themed bubble is applied as a fallback.
     */
    public static void setBubbleBackground(Context context, boolean isSend, boolean isThemeProhibition, ViewGroup content) {
        try {
            if (isSend) {
                setBubbleTheme(context, isThemeProhibition, content);
            } else {
                try {
                    content.setBackgroundResource(0);
                    content.setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }

            setBubbleTheme(context, isThemeProhibition, content);
        }
    }

    /**
     * A theme resource id above 0 wins; otherwise one of two fixed resources is chosen by
     * isThemeProhibition. The value -1 stays when the theme is not set up or the lookup throws.
     */
    public static void setBubbleTheme(Context context, boolean isThemeProhibition, ViewGroup content) {
        try {
            int msgFileTheme = -1;
            try {
                ThemeManager themeManager = ThemeManager.getInstance(context);
                if (themeManager != null && themeManager.isSetupTheme) {
                    msgFileTheme = themeManager.getMsgFileTheme(isThemeProhibition);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            if (msgFileTheme > 0) {
                content.setBackgroundResource(msgFileTheme);
            } else if (isThemeProhibition) {
                content.setBackgroundResource(2131232422);
            } else {
                content.setBackgroundResource(2131232414);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Negative sizes are shown as 0. Example: 2048 becomes the file_size string, a space, then
     * byteTranslater(2048). On failure the text is cleared but the view stays visible.
     */
    public static void setFileSizeText(Context context, long size, TextView tv) {
        try {
            if (size < 0) {
                size = 0;
            }
            tv.setVisibility(View.VISIBLE);
            tv.setText(context.getString(R.string.file_size) + FILE_SIZE_PREFIX + StringUtil.byteTranslater(size));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }

            tv.setText("");
        }
    }

    /**
     * The name is taken in this order: the stored name, then the last segment of the path split on
     * "/", then a default string chosen by send direction.
     */
    public static void setFileNameText(Context context, boolean isSend, MsgFileData fileData, TextView tv) {
        String fileName = fileData.getFileName();

        // Example: "/data/b/photo.jpg" gives "photo.jpg". "/data/b/" gives "b", because split
        // drops trailing empty strings. A path of only "/" splits to an empty array, so the index
        // throws, the exception is caught and the default is used.
        if (TextUtils.isEmpty(fileName)) {
            try {
                String filePath = fileData.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    String[] sp = filePath.split("/");
                    fileName = sp[sp.length - 1];
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }

        // Sent and received messages get different default names when neither the name nor the
        // path gives one.
        if (TextUtils.isEmpty(fileName)) {
            if (isSend) {
                fileName = context.getString(R.string.file_share_default_send_file_name);
            } else {
                fileName = context.getString(R.string.file_share_default_recv_file_name);
            }
        }

        tv.setVisibility(View.VISIBLE);
        fileName = (fileName == null ? "" : fileName);
        try {
            tv.setText(fileName.trim());
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }

            tv.setText("");
        }
    }

    /**
     * With isImageLoad false, the image is cleared only for a forwarding body when a reset is
     * requested; otherwise the view is left untouched. When loading, the background layout, colour
     * filter, corner radius and the holder's video badge are set from fileDataObject, which is
     * used only if it is a MsgFileData.
     */
    public static void setImageFileMsg(Context context, boolean isImageLoad, boolean mHasSaveForwardingBody, boolean isResetImage,
                                        RoundedImageView imageView, Object holder, Object fileDataObject) {
        MsgFileData fileData = null;
        if (isImageLoad) {
            boolean isMsgFileData = fileDataObject instanceof MsgFileData;
            FileData compareFileData;
            if (isMsgFileData) {
                compareFileData = (MsgFileData) fileDataObject;
            } else {
                compareFileData = null;
            }

            imageView.setBackgroundResource(FileIconResolver.getResultImageLayoutRes());

            try {
                // Video thumbnails get the tint from getColorFilter. Images, and anything that is
                // neither, have the filter cleared.
                if (compareFileData != null && compareFileData.hasImageThumbData()) {
                    imageView.clearColorFilter();
                } else {
                    String roomId = getRoomId(context);
                    if (compareFileData != null && compareFileData.hasVideoThumbData(roomId)) {
                        imageView.setColorFilter(getColorFilter(context));
                    } else {
                        imageView.clearColorFilter();
                    }
                }
            } catch (Exception e) {
                // 색상 필터 적용 실패는 무시한다
            }

            imageView.setPadding(0, 0, 0, 0);
            // Forwarding bodies get square corners; otherwise 3dp is converted to pixels, for
            // example 6px at density 2.0.
            if (mHasSaveForwardingBody) {
                imageView.cornerRadius = 0.0f;
            } else {
                imageView.cornerRadius = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 3.0f, context.getResources().getDisplayMetrics());
            }

            if (isMsgFileData) {
                fileData = (MsgFileData) fileDataObject;
            }

            // For image and media holders, a video thumbnail shows the icon and a size text that
            // FileSizeLoadTask fills asynchronously from the existing file path and the stored
            // size. Otherwise both are hidden and the text cleared. Other holder types get no
            // badge changes.
            if (holder instanceof ImageMsgHolder) {
                ImageMsgHolder imageHolder = (ImageMsgHolder) holder;
                String roomId = getRoomId(context);
                if (fileData != null && fileData.hasVideoThumbData(roomId)) {
                    imageHolder.videoIcon.setVisibility(View.VISIBLE);
                    imageHolder.videoInfoText.setVisibility(View.VISIBLE);
                    TextView videoInfoText = imageHolder.videoInfoText;
                    String existFilePath = FileUtils.getExistFilePath3(fileData);
                    new FileSizeLoadTask(videoInfoText, existFilePath, fileData.getFileSize()).execute(new Void[0]);
                } else {
                    imageHolder.videoIcon.setVisibility(View.GONE);
                    imageHolder.videoInfoText.setVisibility(View.GONE);
                    imageHolder.videoInfoText.setText("");
                }
            } else if (holder instanceof MediaMsgHolder) {
                MediaMsgHolder mediaHolder = (MediaMsgHolder) holder;
                String roomId = getRoomId(context);
                if (fileData != null && fileData.hasVideoThumbData(roomId)) {
                    mediaHolder.videoIcon.setVisibility(View.VISIBLE);
                    mediaHolder.videoInfoText.setVisibility(View.VISIBLE);
                    TextView videoInfoText = mediaHolder.videoInfoText;
                    String existFilePath = FileUtils.getExistFilePath3(fileData);
                    new FileSizeLoadTask(videoInfoText, existFilePath, fileData.getFileSize()).execute(new Void[0]);
                } else {
                    mediaHolder.videoIcon.setVisibility(View.GONE);
                    mediaHolder.videoInfoText.setVisibility(View.GONE);
                    mediaHolder.videoInfoText.setText("");
                }
            }
        } else if (mHasSaveForwardingBody && isResetImage) {
            // Here the reset uses a fixed resource id as the background and removes any tint.
            imageView.setImageBitmap(null);
            imageView.setBackgroundResource(2131231823);
            imageView.clearColorFilter();
        }
    }

    /**
     * Loads the play icon through Fresco Vito with auto-play on, choosing the dark or light
     * drawable by theme. The Uri is the resource base path followed by the numeric drawable id.
     */
    public static void showPlayIcon(Context context, ImageView mPlayIcon) {
        try {
            Uri imageUri = null;

            if (ThemeHelper.isOnSetDarkTheme(context)) {
                imageUri = Uri.parse(DbNames.getResourceBasePath(context) + R.drawable.chatting_play_dark);
            } else {
                imageUri = Uri.parse(DbNames.getResourceBasePath(context) + R.drawable.chatting_play);
            }

            ImageOptions imageOptions = ImageOptions.create().autoPlay(true).build();

            VitoView.show(imageUri, imageOptions, mPlayIcon);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Resets the voice row to its idle values: both views visible, time "0:00", play status false
     * and the playing flag true. bindVoicePlayView starts a new timer only while that flag is
     * true.
     */
    public static void initVoiceView(ImageView voiceIcon, TextView playTimeText, MsgFileData fileData) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("MsgListAdapter", "TimerThread :: initVoiceView()");
        }

        voiceIcon.setVisibility(View.VISIBLE);
        playTimeText.setVisibility(View.VISIBLE);
        fileData.setVoiceFilePlaying(true);
        fileData.setVoiceFilePlaytime("0:00");
        fileData.setVoiceFilePlayStatus(false);
    }

    /**
     * Two paths depend on the file's play status. Status false may reset the row and stop playback
     * that matches this file. Status true starts a new timer only when the playing flag is still
     * true; otherwise any running timer is rebound to these views and the method returns.
     */
    public static void bindVoicePlayView(String playId, MsgFileData fileData, ImageView voiceIcon, TextView playTimeText, String playTime) {
        voiceIcon.setVisibility(View.VISIBLE);
        playTimeText.setVisibility(View.VISIBLE);
        playTimeText.setText(playTime);

        if (!fileData.getVoiceFilePlayStatus()) {
            RecorderManager player = RecorderManager.getInstance();
            // All three paths must match: the recorder's previous path, its current path and this
            // file's path. A null or empty previous path skips the reset.
            if (player != null && player.getBeforePlayPath() != null && !player.getBeforePlayPath().equals("")
                    && player.getBeforePlayPath().equals(player.getCurrentPlayPath())
                    && player.getBeforePlayPath().equals(fileData.getFilePath())) {
                initVoiceView(voiceIcon, playTimeText, fileData);
                try {
                    // A different play ID leaves the audio playing; only the row's view state was
                    // reset.
                    if (!player.getPlayID().equals(playId)) {
                        return;
                    }

                    if (player.isPlayingAudio()) {
                        player.stopAudio();
                    }

                    VoiceTimerThread timerThread = sVoiceTimerThread;
                    if (timerThread != null && timerThread.isRunning()) {
                        sVoiceTimerThread.setRunningState(false);
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
            }
        } else {
            // Points the existing timer at this row's views, so the running time keeps showing
            // after the row is bound again.
            if (sVoiceTimerThread != null && !fileData.getVoiceFilePlaying()) {
                VoiceTimerThread timerThread = sVoiceTimerThread;
                timerThread.playIcon = voiceIcon;
                timerThread.playTimeView = playTimeText;
                timerThread.setFileData(fileData);
                playTimeText.setText(fileData.getVoiceFilePlaytime());
            }

            if (!fileData.getVoiceFilePlaying()) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("이미 한번 플레이 했음.... ");
                }
                return;
            }

            fileData.setVoiceFilePlaytime("0:00");
            // Clearing the flag before the thread starts makes a second bind for the same file
            // take the early return above instead of starting a second timer.
            fileData.setVoiceFilePlaying(false);
            playTimeText.setText("0:00");

            RecorderManager player = RecorderManager.getInstance();
            if (player == null) {
                initVoiceView(voiceIcon, playTimeText, fileData);
                return;
            }

            VoiceTimerThread runningThread = sVoiceTimerThread;
            if (runningThread != null && runningThread.isRunning()) {
                sVoiceTimerThread.setRunningState(false);
            }

            VoiceTimerThread timerThread = new VoiceTimerThread();
            // The handler runs on the main looper, so its messages are handled on the UI thread.
            timerThread.handler = new PlayTimeHandler(timerThread, Looper.getMainLooper());
            timerThread.playIcon = voiceIcon;
            timerThread.playTimeView = playTimeText;
            timerThread.fileData = fileData;
            timerThread.defaultTimeText = playTime;
            timerThread.audioPlayer = player;
            // The maximum seconds come from the recorder's estimate for this file size with the
            // fixed argument 8000.
            timerThread.maxSeconds = player.getPlaytime(fileData.getFileSize(), 8000, false);
            timerThread.elapsedSeconds = 0;
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("MsgListAdapter", "TimerThread :: TimerThread()");
            }

            // Stored before start, so the static field already refers to this thread when it
            // begins running.
            sVoiceTimerThread = timerThread;
            timerThread.start();
        }
    }

    /**
     * The icon shows only when isBrandMeldenia returns a non-empty string. A failed lookup hides
     * it.
     */
    public static void bindBrandMeldeniaIcon(Context context, MsgData msgData, ImageView icon) {
        if (icon == null || msgData == null || context == null)
            return;

        boolean isMeldeniaNull = false;

        try {
            isMeldeniaNull = !TextUtils.isEmpty(MeldeniaManager.getInstance(context).isBrandMeldenia(msgData));

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

        icon.setVisibility((isMeldeniaNull) ? View.VISIBLE : View.GONE);

        // The animated icon is loaded only when it is visible.
        if (isMeldeniaNull) {
            showPlayIcon(context, icon);
        }
    }

    /**
     * Sizes one cell of a multi-image grid as a square and resets it to the default photo before
     * loading.
     */
    public static void bindImageMessage(
            Context context,
            MsgFileData multipleImageData,
            boolean isThumbLoad,
            BaseMsgHolder holder,
            ViewGroup imageLayout,
            ImageView imageView,
            int imagePosition,
            int totalCount) {

        // imageMaxWidth is the maximum thumbnail width divided by density. Example: 720px at
        // density 3 gives 240. Cells whose position is below totalCount*3 get a third of it (80),
        // and the rest get half (120), through getMsgImageThumbSize.
        int imageMaxWidth = (int) (context.getResources().getDimension(R.dimen.msg_thumb_image_width_max) / context.getResources().getDisplayMetrics().density);
        int itemWidth = 0;
        if (imagePosition < (totalCount * 3)) {
            itemWidth = MsgThumbBitmap.getMsgImageThumbSize(context, (imageMaxWidth / 3));
        } else {
            itemWidth = MsgThumbBitmap.getMsgImageThumbSize(context, (imageMaxWidth / 2));
        }

        imageLayout.setVisibility(View.VISIBLE);
        imageLayout.getLayoutParams().width = itemWidth;
        imageLayout.getLayoutParams().height = itemWidth;

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(null);
        imageView.setBackgroundResource(R.drawable.default_thumb_photo);
        imageView.clearColorFilter();

        // Thumbnails load only with image thumbnail data, isThumbLoad set and a non-empty fileKey,
        // and always as a sticker-flagged load. fileKey must not be null because equals is called
        // on it directly.
        if (multipleImageData == null || !multipleImageData.hasImageThumbData() || !isThumbLoad || multipleImageData.fileKey.equals("")) {
            return;
        }

        boolean isExpiredFile = MsgUtil.isExpired(multipleImageData.getExpireTime());
        loadThumbnailImage(context, multipleImageData, true, isExpiredFile, holder, imageView);
    }

    /**
     * The default background depends on whether the file is a video or an image. The thumbnail
     * always loads as non-sticker, with the expired flag taken from the expire time.
     */
    public static void bindImageMessageView(Context context, String msgtype, MsgFileData fileData, BaseMsgHolder holder, ViewGroup imageLayout, RoundedImageView imageView) {
        imageLayout.setVisibility(View.VISIBLE);

        try {
            // The check tests the original width and height, but the sizes applied come from the
            // view width and height. Unknown originals, or any failure while sizing, give a square
            // of IMAGE_THUMB_SIZE.
            if (fileData.mImageOrgWidth > 0 && fileData.mImageOrgHeight > 0) {
                imageLayout.getLayoutParams().width = MsgThumbBitmap.getMsgImageLayoutSize(context, fileData.mImageViewWidth);
                imageLayout.getLayoutParams().height = MsgThumbBitmap.getMsgImageLayoutSize(context, fileData.mImageViewHeight);
            } else {
                int thumbSize = MsgThumbBitmap.getMsgImageThumbSize(context, MsgFileData.IMAGE_THUMB_SIZE);
                imageLayout.getLayoutParams().width = thumbSize;
                imageLayout.getLayoutParams().height = thumbSize;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }

            int thumbSize = MsgThumbBitmap.getMsgImageThumbSize(context, MsgFileData.IMAGE_THUMB_SIZE);
            imageLayout.getLayoutParams().width = thumbSize;
            imageLayout.getLayoutParams().height = thumbSize;
        }

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(null);

        // The default background is a layout chosen by msgtype, so sent and received rows can
        // differ.
        if (fileData.isVideoData()) {
            imageView.setBackgroundResource(FileIconResolver.getDefaultVideoLayoutRes(msgtype));
        } else {
            imageView.setBackgroundResource(FileIconResolver.getDefaultImageLayoutRes(msgtype));
        }
        imageView.clearColorFilter();

        boolean isExpiredFile = MsgUtil.isExpired(fileData.getExpireTime());
        loadThumbnailImage(context, fileData, false, isExpiredFile, holder, imageView);
    }

    /**
     * Without a WebP URL, the GIF view shows the M2 image. With one, the WebP view is rebound only
     * when the MsgData in its tag has a different URL, so an unchanged meldenia is not restarted.
     * Without meldenia data, the GIF view gets empty images with the fixed 300, 300 and 4
     * arguments.
     */
    public static void bindMeldenia(MeldeniaViewGif msgMeldeniaView, MeldeniaWebPView activiconWebpView, MsgData msgData) {
        MeldeniaDetailData actionData = msgData.getMeldeniaData();

        if (actionData != null) {
            // An empty WebP URL means the GIF view handles the sticker and the WebP view is
            // hidden.
            if (TextUtils.isEmpty(actionData.meldeniaImgM3WebP)) {
                activiconWebpView.setVisibility(View.GONE);
                msgMeldeniaView.setVisibility(View.VISIBLE);

                msgMeldeniaView.setMeldenia(
                        msgData.dbColumnSeq,
                        actionData.productSeq,
                        actionData.meldeniaImgM2,
                        msgData.isMeldeniaAniMode(),
                        actionData.meldeniaImgWidth,
                        actionData.meldeniaImgHeight,
                        actionData.meldeniaImgFrame);
            } else {
                String gifUrl = "";
                MeldeniaDetailData beforeMeldenia = null;
                // The previous MsgData is read from the WebP view's tag; this method only reads
                // that tag and never sets it.
                if (activiconWebpView != null && activiconWebpView.getTag() != null
                        && activiconWebpView.getTag() instanceof MsgData) {
                    beforeMeldenia = ((MsgData) activiconWebpView.getTag()).getMeldeniaData();
                }
                if (beforeMeldenia != null) {
                    gifUrl = beforeMeldenia.meldeniaImgM3WebP;
                }

                // Example: tag URL "x" and new URL "x" leaves both views as they were. An empty or
                // different tag URL hides the GIF view and rebinds the WebP view with a new click
                // listener.
                if (TextUtils.isEmpty(gifUrl) || !gifUrl.equals(actionData.meldeniaImgM3WebP)) {
                    msgMeldeniaView.setVisibility(View.GONE);
                    activiconWebpView.setVisibility(View.VISIBLE);

                    activiconWebpView.setMsgMeldeniaWebPView(actionData);
                    activiconWebpView.setOnMeldeniaClickListener();
                }
            }
        } else {
            activiconWebpView.setVisibility(View.GONE);
            msgMeldeniaView.setVisibility(View.VISIBLE);

            msgMeldeniaView.setMeldenia(msgData.dbColumnSeq, "", "", msgData.isMeldeniaAniMode(),
                    300,
                    300,
                    4);
        }
    }

    /**
     * Hides the card when there is no vote data. Otherwise it shows the title when non-blank, sets
     * the status text and buttons by infoEndYn, and makes the whole card open through
     * VoteClickListener with the vote id and infoEndYn.
     */
    public static void bindVoteData(
            Context context,
            MsgData msgData,
            View voteLayout,
            ImageView voteChatVoteIcon,
            TextView voteChatTitle,
            TextView voteChatResultTitle,
            ImageView voteChatResultIcon,
            TextView voteChatStatus,
            View voteChatBtnWrapper) {

        MsgVoteData voteData = msgData.getVoteData();

        if (voteData == null) {
            voteLayout.setVisibility(View.GONE);
        } else {
            voteLayout.setVisibility(View.VISIBLE);

            // 투표 메시지 제목
            String title = voteData.infoTitle;
            if (!StringUtil.isNullOrBlank(title)) {
                voteChatTitle.setText(title);
                voteChatTitle.setVisibility(View.VISIBLE);
            } else {
                voteChatTitle.setText("");
                voteChatTitle.setVisibility(View.GONE);
            }

            // Only "Y" shows the my_voting_voting status, the button row and a result icon. Any
            // other value, null included, shows the complete status and hides the buttons.
            if ("Y".equals(voteData.infoEndYn)) {
                voteChatVoteIcon.setBackgroundResource(R.drawable.my_voting_icon);
                voteChatStatus.setText(context.getString(R.string.my_voting_voting));
                voteChatBtnWrapper.setVisibility(View.VISIBLE);

                String resultTitle = voteData.resultTitle;

                // "Y" in resultJointYn shows the joint vote icon with no result title; any other
                // value shows the one-vote icon next to resultTitle.
                if ("Y".equals(voteData.resultJointYn)) {
                    voteChatResultIcon.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.vote_chat_all_vote_icon));
                    voteChatResultIcon.setVisibility(View.VISIBLE);

                    voteChatResultTitle.setText("");
                    voteChatResultTitle.setVisibility(View.GONE);
                } else {
                    voteChatResultIcon.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.vote_chat_one_vote_icon));
                    voteChatResultIcon.setVisibility(View.VISIBLE);

                    voteChatResultTitle.setText(resultTitle);
                    voteChatResultTitle.setVisibility(View.VISIBLE);
                }
            } else {
                // This branch does not touch the result icon or title, so they keep whatever an
                // earlier bind set.
                voteChatVoteIcon.setBackgroundResource(R.drawable.my_voting_icon);
                voteChatStatus.setText(context.getString(R.string.my_voting_voting_complete));
                voteChatBtnWrapper.setVisibility(View.GONE);
            }

            String voteId = voteData.infoVoteId;
            String type = voteData.infoEndYn;

            voteChatStatus.setVisibility(View.VISIBLE);
            voteLayout.setOnClickListener(new VoteClickListener(context, voteId, type));
        }
    }

    /**
     * Returns true when there can be no preview: a mime key is present, fileData is null, or the
     * file has neither image nor video thumbnail data for the room. It returns false only for a
     * file with thumbnail data and an empty mime key.
     */
    public static boolean isNoPreviewContent(Context context, String msgMimeType, MsgFileData fileData) {
        // 프리뷰를 가질 수 없는 파일의 형태인가
        if (!TextUtils.isEmpty(msgMimeType)) {
            return true;
        }

        if (fileData == null) {
            return true;
        } else {
            if (!(fileData.hasImageThumbData()
                    || fileData.hasVideoThumbData(getRoomId(context)))) {
                // 파일은 파일인데 썸네일 이미지가 없는 형태인가
                return true;
            }
        }

        return false;
    }

    /**
     * True when a mime key is present, the list is empty, or every entry is null. Example: [null,
     * a] counts 1 null out of 2, so the result is false. fileDataList must not be null because
     * size() is called on it directly.
     */
    public static boolean isNoPreviewFileList(String msgMimeType, ArrayList fileDataList) {
        if (!TextUtils.isEmpty(msgMimeType)) {
            return true;
        }

        if (fileDataList.size() == 0) {
            return true;
        }

        // 모든 항목이 비어 있으면 프리뷰가 없다
        int nullCount = 0;
        for (int index = 0; index < fileDataList.size(); index++) {
            if (fileDataList.get(index) == null) {
                nullCount++;
            }
        }

        return nullCount == fileDataList.size();
    }

    /**
     * Thin wrapper over MsgUtil.getSenderName that returns the raw name, without the suffix
     * getReplyOrginalTitle adds.
     */
    public static String getReplyOriginalSenderName(Context context, MsgData data) {
        return MsgUtil.getSenderName(context, data);
    }
}

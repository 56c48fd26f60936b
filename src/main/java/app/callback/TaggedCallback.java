package app.callback;

import app.buddy.ActionRunnable;

import transition.BoardEventListener;
import transition.SharedElementHelper;

import app.chat.file.MessageViewBinder;
import app.chat.file.FileRecvViewHolder;
import app.chat.file.SendFileViewHolder;
import app.chat.file.ThumbnailLayoutSetter;

import view.ViewSupport;
import view.ContentInfoBuilder;
import view.ReceivedContent;

import accessibility.CloseWebviewAction;

import app.ui.nate.WebViewActivity2;

import android.app.SharedElementCallback;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Predicate;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAgreeFragment;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxEditActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomBoardView;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileMobileEditActivity;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.MainSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;
import com.drabenia.android.brarinor.uc3.setting.PasswordSettingActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager2;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.MyEmoticonCallback;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;

import input.ContactUploadManager;
import input.InputContent;

import app.buddy.profile.OpenModeChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.async.StringUtil;

import app.log.AppLogger;
import app.log.LogConfig;

import app.file.tasks.CategoryButtonListener;
import app.file.share.FileRemoveListener;
import app.download.ThumbnailLoader;
import app.form.SuggestionPopupHolder;
import app.tabs.TabPageItem;
import app.ui.listener.CompletionListener;
import app.image.loader.ImageLoadCallback;
import refresh.RefreshListener;
import predicate.Condition;
import predicate.Conditions;
import motion.EasingCurve;
import textinput.TextInputChecks;

// 콜백 후보 인터페이스들을 하나의 클래스가 구현. 실제 콜백은 tag 값에 따라 switch-case로 디스패치한다.
public final class TaggedCallback implements FileViewHolder, CloseWebviewAction, TabLayoutMediator.TabConfigurationStrategy, ImageLoadCallback, CategoryButtonListener, FileRemoveListener, BoardEventListener, MyEmoticonCallback, ActivityResultCallback, EmoticonMsgCallback, Condition, ThumbnailLayoutSetter, RefreshListener, FileDownloadTask.Callback, AnimationBackend.Listener, Predicate, LoginClient.OnCompletedListener, ContactUploadManager, OpenModeChangeListener, CompletionListener {

    /**
     * tag picks the branch in every method that switches on it, and target is cast to the type
     * that branch expects. A mismatched pair only fails with ClassCastException when the callback
     * fires, not here.
     */
    public final int tag;
    public final Object target;

    /**
     * Neither argument is checked. A null target fails later, in whichever callback first
     * dereferences or casts it.
     */
    public TaggedCallback(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override // transition.BoardEventListener
    public void onSharedElementsReady() {
        SharedElementHelper.notifyReady((SharedElementCallback.OnSharedElementsReadyListener) this.target);
    }

    @Override // app.chat.file.ThumbnailLayoutSetter
    public void setThumbnailLayout(int position, MsgFileData data, boolean enabled, ViewGroup viewGroup, ImageView thumbView) {
        // Tag 13 treats target as a FileRecvViewHolder. Every other tag treats it as a
        // SendFileViewHolder. Both paths call the same binder and differ only in which holder and
        // count fields they pass.
        switch (this.tag) {
            case 13:
                FileRecvViewHolder h = (FileRecvViewHolder) this.target;
                MessageViewBinder.bindImageMessage(h.context, data, enabled, h.selfHolder, viewGroup, thumbView, position, h.partCount);
                return;
            default:
                SendFileViewHolder sendFileViewHolder = (SendFileViewHolder) this.target;
                MessageViewBinder.bindImageMessage(sendFileViewHolder.context, data, enabled, sendFileViewHolder.viewHolder, viewGroup, thumbView, position, sendFileViewHolder.spanCount);
                return;
        }
    }

    @Override // predicate.Condition
    public boolean test(Object obj) {
        // Tag 11 tests equality against target, so target must be non-null. Any other tag treats
        // target as a Condition and returns its inverse.
        switch (this.tag) {
            case 11:
                return this.target.equals(obj);
            default:
                return !((Condition) this.target).test(obj);
        }
    }

    @Override // predicate.Condition
    public Condition negate() {
        // negate, and and or ignore the tag and wrap this instance, so the combined condition
        // keeps whatever test() does for this tag.
        switch (this.tag) {
            default:
                return Conditions.negate(this);
        }
    }

    @Override // predicate.Condition
    public Condition and(Condition other) {
        switch (this.tag) {
            default:
                return Conditions.and(this, other);
        }
    }

    @Override // predicate.Condition
    public Condition or(Condition other) {
        switch (this.tag) {
            default:
                return Conditions.or(this, other);
        }
    }

    @Override // accessibility.CloseWebviewAction
    public void onTouchExplorationStateChanged(boolean enabled) {
        SuggestionPopupHolder suggestionPopupHolder = (SuggestionPopupHolder) this.target;
        AutoCompleteTextView completionInputField = suggestionPopupHolder.inputField;
        // Acts only when the input field exists and is not editable. While touch exploration is
        // on, the action view is set to 2 (not important for accessibility); otherwise it is set
        // to 1 (important).
        if (completionInputField != null && !TextInputChecks.isEditable(completionInputField)) {
            ViewSupport.setImportantForAccessibility(suggestionPopupHolder.actionView, enabled ? 2 : 1);
        }
    }

    // IME가 보낸 콘텐츠를 ClipData로 감싸 View의 콘텐츠 수신 처리로 넘긴다. 플래그 1은 URI 읽기 권한 요청.
    @Override // input.ContactUploadManager
    public boolean onCommitContent(InputContent inputContent, int flags, Bundle opts) {
        // Permission is requested only on API 25 and up, and only when the flag bit is set. Below
        // 25 the content is delivered without a request.
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A failed permission request drops the content entirely and reports it as not
                // handled.
                return handled;
            }
            Parcelable parcelable = (Parcelable) inputContent.unwrap();
            // The caller's Bundle is copied rather than written into, and a null opts becomes a
            // fresh Bundle, so the extra can always be added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clip = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ReceivedContent content = new ContentInfoBuilder(clip, 2).setLinkUri(inputContent.getLinkUri()).setExtras(opts).build();
        // performReceiveContent returns whatever part was left unconsumed. Only a null result,
        // meaning everything was taken, counts as handled.
        if (ViewSupport.performReceiveContent((View) this.target, content) == null) {
            handled = true;
        }
        return handled;
    }

    @Override // app.ui.listener.CompletionListener
    public void onCompleted() {
        MainSettingActivity mainSettingActivity = (MainSettingActivity) this.target;
        // 0 is View.VISIBLE and 8 is View.GONE, so the ad view takes up no layout space when it
        // has no data.
        if (mainSettingActivity.commsAdView.hasCommsAdData()) {
            mainSettingActivity.commsAdView.setVisibility(0);
        } else {
            mainSettingActivity.commsAdView.setVisibility(8);
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // target must be a list of TabPageItem indexed by tab position. A position past its end
        // throws IndexOutOfBoundsException.
        ArrayList pages = (ArrayList) this.target;
        tab.setText(((TabPageItem) pages.get(position)).title);
    }

    @Override // com.facebook.appevents.internal.FileDownloadTask.Callback
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).a((List) this.target, file);
    }

    @Override // refresh.RefreshListener
    public void onRefresh() {
        NateMainWebActivity.Companion companion = NateMainWebActivity.Companion;
        NateMainWebActivity nateMainWebActivity = (NateMainWebActivity) this.target;
        Intrinsics.checkNotNullParameter(nateMainWebActivity, "this$0");
        // The spinner is stopped right after the refresh call, so it does not wait for the page to
        // finish loading.
        nateMainWebActivity.refreshPage(true, true);
        nateMainWebActivity.getBinding().refresh.setRefreshing(false);
    }

    @Override // app.file.share.FileRemoveListener
    public void onRemoveFile() {
        int zeroValue = ImageViewerActivity.zeroValue;
        ((ImageViewerActivity) this.target).removeSavedFile();
    }

    @Override // com.facebook.fresco.animation.backend.AnimationBackend.Listener
    public void onAnimationLoaded() {
        AnimatedDrawable2.a((AnimatedDrawable2) this.target);
    }

    @Override // app.file.tasks.CategoryButtonListener
    public void onCategoryButtonClick() {
        NewFileBoxEditActivity.refreshOrFetch((NewFileBoxEditActivity) this.target);
    }

    @Override // callback.FileViewHolder
    public float getInterpolation(float input) {
        // target is the name passed to EasingCurve, and the curve's value is narrowed to float for
        // the interpolator.
        return (float) EasingCurve.getInterpolator((String) this.target).get(input);
    }

    @Override // app.buddy.profile.OpenModeChangeListener
    public void onChangeOpenMode(String code) {
        // Tag 23 sends the change for the birth-date screen. Any other tag sends it for the
        // mobile-number screen.
        switch (this.tag) {
            case 23:
                MyProfileBirthEditActivity.sendOpenModeChangeRequest((MyProfileBirthEditActivity) this.target, code);
                return;
            default:
                MyProfileMobileEditActivity.requestOpenModeChange((MyProfileMobileEditActivity) this.target, code);
                return;
        }
    }

    @Override // com.drabenia.android.brarinor.uclib.extchar.emoticon.MyEmoticonCallback
    public void onMyCustomEmoticonCallback(EmoticonManager2.CustomEmoticonEntry emoticonEntry, Bitmap bitmap) {
        VerticalScrollView.Companion companion = VerticalScrollView.Companion;
        ImageView view = (ImageView) this.target;
        Intrinsics.checkNotNullParameter(view, "$itemView");
        view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        // A failure clearing the background is only logged when logging is enabled. The image set
        // above stays in place either way.
        try {
            view.setBackgroundResource(0);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
            Object target = this.target;
            // Tags not listed here fall to the default branch, which assumes a
            // PasswordSettingActivity target.
            switch (this.tag) {
                case 8:
                    ActivityResult galleryResult = (ActivityResult) obj;
                    int galleryZeroValue = GalleryItemListActivity.zeroValue;
                    GalleryItemListActivity galleryItemListActivity = (GalleryItemListActivity) target;
                    galleryItemListActivity.getClass();
                    // -1 is Activity.RESULT_OK; the gallery finishes with the selection only on
                    // success.
                    if (galleryResult.getResultCode() == -1) {
                        galleryItemListActivity.finishWithSelection();
                    }
                    return;
                case 10:
                    ActivityResult msgListResult = (ActivityResult) obj;
                    int nonBuddyType = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                    MsgListActivity msgListActivity = (MsgListActivity) target;
                    msgListActivity.getClass();
                    // 0 is Activity.RESULT_CANCELED. The follow-up action is posted to the main
                    // looper 300 ms later instead of running inside the result callback.
                    if (msgListResult.getResultCode() == 0) {
                        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(msgListActivity, 7), 300L);
                    }
                    return;
                case 16:
                    ActivityResult uploadResult = (ActivityResult) obj;
                    int webViewZeroValue = WebViewActivity2.zeroValue;
                    WebViewActivity2 webViewActivity2 = (WebViewActivity2) target;
                    Intrinsics.checkNotNullParameter(webViewActivity2, "this$0");
                    webViewActivity2.onResultFileChooserForUpload(uploadResult.getResultCode(), uploadResult.getData());
                    return;
                case 17:
                    ActivityResult countryResult = (ActivityResult) obj;
                    JoinAgreeFragment joinAgreeFragment = (JoinAgreeFragment) target;
                    Intrinsics.checkNotNullParameter(joinAgreeFragment, "this$0");
                    // The country code is stored only on RESULT_OK with a non-null data Intent.
                    // Any other result leaves the view model unchanged.
                    if (countryResult.getResultCode() == -1 && countryResult.getData() != null) {
                        Intent data = countryResult.getData();
                        if (data != null) {
                            joinAgreeFragment.getViewModel().setSelectedCountryCodeData(data);
                            return;
                        }
                    }
                    return;
                case 25:
                    ActivityResult helpResult = (ActivityResult) obj;
                    int helpZeroValue = HelpActivity.zeroValue;
                    HelpActivity helpActivity = (HelpActivity) target;
                    Intrinsics.checkNotNullParameter(helpActivity, "this$0");
                    Intrinsics.checkNotNullParameter(helpResult, "result");
                    // Exceptions raised while reading the help result are logged only when logging
                    // is enabled and never reach the caller.
                    try {
                        if (helpResult.getResultCode() == -1) {
                            Intent resultData = helpResult.getData();
                            String result = resultData != null ? resultData.getStringExtra("result_data") : null;
                            if (!StringUtil.isNullOrBlank(result)) {
                                Intrinsics.areEqual(result, "closeWebview");
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                            return;
                        }
                        return;
                    }
                case 26:
                    LoginSettingActivity.handlePasswordResult((LoginSettingActivity) target, (ActivityResult) obj);
                    return;
                case 28:
                    NotiNewActivity.onTimeSettingResult((NotiNewActivity) target, (ActivityResult) obj);
                    return;
                // Every tag other than 8, 10, 16, 17, 25, 26 and 28 lands here.
                default:
                    PasswordSettingActivity.onPasswordResult((PasswordSettingActivity) target, (ActivityResult) obj);
                    return;
            }
        }

    @Override // com.facebook.common.internal.Predicate
    public boolean apply(Object obj) {
        return ImagePipeline.a((Uri) this.target, (CacheKey) obj);
    }

    @Override // com.facebook.login.LoginClient.OnCompletedListener
    public void onCompleted(LoginClient.Result result) {
        LoginFragment.d((LoginFragment) this.target, result);
    }

    @Override // com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback
    public void onCustomEmoticonMsgCallback(SpannableTextView noFreezesText, ArrayList customEmoticonList, EmoticonManager2.CustomEmoticonMsg customEmoticonMsg) {
        int zeroValue = MRoomBoardView.zeroValue;
        ((EmoticonManager2) this.target).setSpanInTextView(noFreezesText, customEmoticonList, customEmoticonMsg, 50);
    }

    @Override // image.ImageLoadCallback
    public void onPostImageLoad(ImageView imageView, boolean isSuccess, Object source, Object extra) {
        ThumbnailLoader loader = (ThumbnailLoader) this.target;
        loader.getClass();
        // Errors from the loaded-image handler are caught so they do not propagate into the image
        // loader. They are logged only when logging is enabled.
        try {
            loader.handleImageLoaded(isSuccess, source, extra);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}

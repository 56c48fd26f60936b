/*
 * Acts as one adapter object for many unrelated listener and callback interfaces, forwarding each
 * call to a stored target that it casts to whatever type that call expects. Where one interface is
 * shared by several call sites, the integer tag selects the branch, and any tag not matched by a
 * case falls to a default branch that casts the target to the remaining type. Tag and target are
 * fixed at construction, so an instance must be built with a target whose runtime type fits the
 * tag. A mismatch surfaces only as a ClassCastException when the callback fires, not when the
 * object is created.
 */
package app.callback;

import app.buddy.ActionRunnable;


import app.chat.file.MessageViewBinder;
import app.chat.file.FileRecvViewHolder;
import app.chat.file.SendFileViewHolder;
import app.chat.file.ThumbnailLayoutSetter;


import app.ui.nate.NateWebViewActivity;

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
import android.view.animation.Interpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.facebook.cache.common.CacheKey;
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
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.MyEmoticonCallback;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;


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
import app.tabs.TabPageItem;
import app.ui.listener.CompletionListener;
import app.image.loader.ImageLoadCallback;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.core.util.Predicate;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.app.Activity;

// 콜백 후보 인터페이스들을 하나의 클래스가 구현. 실제 콜백은 tag 값에 따라 switch-case로 디스패치한다.
public final class TaggedCallback implements Interpolator, TabLayoutMediator.TabConfigurationStrategy, ImageLoadCallback, CategoryButtonListener, FileRemoveListener, SharedElementCallback.OnSharedElementsReadyListener, MyEmoticonCallback, ActivityResultCallback, EmoticonMsgCallback, Predicate, ThumbnailLayoutSetter, SwipeRefreshLayout.OnRefreshListener, com.facebook.common.internal.Predicate, InputConnectionCompat.OnCommitContentListener, OpenModeChangeListener, CompletionListener {

    /**
     * Selects the branch in methods that switch on it; the cases here are 8, 10, 11, 13, 16, 17,
     * 23, 25, 26 and 28, and any other value takes the default branch. Methods without a switch
     * ignore it entirely.
     */
    public final int tag;
    /**
     * Receiver of every forwarded call; its required type depends on method and tag, for example
     * an easing name String for getInterpolation, a Uri for apply, or a list of TabPageItem for
     * onConfigureTab.
     */
    public final Object target;

    /**
     * Stores both values unchecked, so a wrong target type is only detected by the cast inside the
     * callback that eventually runs.
     */
    public TaggedCallback(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Forwards the call unchanged, so the target must itself implement
     * OnSharedElementsReadyListener.
     */
    @Override // android.app.SharedElementCallback.OnSharedElementsReadyListener
    public void onSharedElementsReady() {
        ((SharedElementCallback.OnSharedElementsReadyListener) this.target).onSharedElementsReady();
    }

    /**
     * Both branches call the same binder with the same data, flag and views; they differ only in
     * holder type and last argument, partCount from a FileRecvViewHolder for tag 13 and spanCount
     * from a SendFileViewHolder otherwise.
     */
    @Override // app.chat.file.ThumbnailLayoutSetter
    public void setThumbnailLayout(int position, MsgFileData data, boolean enabled, ViewGroup viewGroup, ImageView thumbView) {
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

    /**
     * Tag 11 tests equality by calling target.equals(value), so value may be null but target may
     * not. Any other tag inverts the target predicate: if the target returns true for "a", this
     * returns false for "a".
     */
    @Override // androidx.core.util.Predicate
    public boolean test(Object value) {
        switch (this.tag) {
            case 11:
                return this.target.equals(value);
            default:
                return !((Predicate) this.target).test(value);
        }
    }

    /**
     * negate, and and or always use the interface defaults whatever the tag; those defaults call
     * this object's test, so composed predicates still follow the tag-dependent logic above.
     */
    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        switch (this.tag) {
            default:
                return Predicate.super.negate();
        }
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate other) {
        switch (this.tag) {
            default:
                return Predicate.super.and(other);
        }
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate other) {
        switch (this.tag) {
            default:
                return Predicate.super.or(other);
        }
    }

    // IME가 보낸 콘텐츠를 ClipData로 감싸 View의 콘텐츠 수신 처리로 넘긴다. 플래그 1은 URI 읽기 권한 요청.
    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat inputContent, int flags, Bundle opts) {
        // On API 25 and later with flag bit 1 set, permission is requested before anything else;
        // if that throws, false is returned and nothing is delivered to the view.
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            Parcelable parcelable = (Parcelable) inputContent.unwrap();
            // The caller's Bundle is copied rather than modified, so adding the extra below never
            // changes the opts object that was passed in.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            // Stores the unwrapped platform content info under this key so the receiving code can
            // get at it, and at its permission, later.
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // Wraps the single content URI in a one-item ClipData, and source 2 marks the content as
        // coming from an input method.
        ClipData clip = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentInfoCompat content = new ContentInfoCompat.Builder(clip, 2).setLinkUri(inputContent.getLinkUri()).setExtras(opts).build();
        // performReceiveContent returns whatever part of the content was not consumed; null means
        // the view took all of it, which is the only case reported as handled. The target must be
        // a View.
        if (ViewCompat.performReceiveContent((View) this.target, content) == null) {
            handled = true;
        }
        return handled;
    }

    @Override // app.ui.listener.CompletionListener
    public void onCompleted() {
        MainSettingActivity mainSettingActivity = (MainSettingActivity) this.target;
        // The ad view takes up no layout space when it has no data.
        if (mainSettingActivity.commsAdView.hasCommsAdData()) {
            mainSettingActivity.commsAdView.setVisibility(View.VISIBLE);
        } else {
            mainSettingActivity.commsAdView.setVisibility(View.GONE);
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The tab position indexes straight into the list, so the list needs at least position + 1
        // items or get throws.
        ArrayList pages = (ArrayList) this.target;
        tab.setText(((TabPageItem) pages.get(position)).title);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        NateMainWebActivity.Companion companion = NateMainWebActivity.Companion;
        NateMainWebActivity nateMainWebActivity = (NateMainWebActivity) this.target;
        // Fails fast with an exception if the target is null, before the page is touched.
        Intrinsics.checkNotNullParameter(nateMainWebActivity, "this$0");
        // Reloads with both flags true, then switches the pull-to-refresh indicator off as soon as
        // refreshPage returns.
        nateMainWebActivity.refreshPage(true, true);
        nateMainWebActivity.getBinding().refresh.setRefreshing(false);
    }

    @Override // app.file.share.FileRemoveListener
    public void onRemoveFile() {
        ((ImageViewerActivity) this.target).removeSavedFile();
    }

    @Override // app.file.tasks.CategoryButtonListener
    public void onCategoryButtonClick() {
        // Delegates to a static helper on the activity, passing the target as its only argument.
        NewFileBoxEditActivity.refreshOrFetch((NewFileBoxEditActivity) this.target);
    }

    @Override // android.view.animation.Interpolator
    public float getInterpolation(float input) {
        // Looks up the easing curve by the target string on every call instead of caching it, and
        // narrows the double result to float.
        return (float) Easing.getInterpolator((String) this.target).get(input);
    }

    @Override // app.buddy.profile.OpenModeChangeListener
    public void onChangeOpenMode(String code) {
        // Tag 23 routes the selected code to the birth-date profile screen; any other tag routes
        // it to the mobile-number screen, passing the code unchanged.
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
    public void onMyCustomEmoticonCallback(EmoticonSpanManager.CustomEmoticonEntry emoticonEntry, Bitmap bitmap) {
        VerticalScrollView.Companion companion = VerticalScrollView.Companion;
        ImageView view = (ImageView) this.target;
        // Fails fast if no view was captured; the bitmap is wrapped with the view's resources so
        // it is scaled for the display density.
        Intrinsics.checkNotNullParameter(view, "$itemView");
        view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        // Clearing the background with resource 0 happens after the image is set, so an exception
        // here is only logged, when logging is enabled, and leaves the new image in place.
        try {
            view.setBackgroundResource(0);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object activityResult) {
            // Every branch casts the raw result to ActivityResult; the default branch serves every
            // tag not listed, handing it to the password setting screen.
            Object target = this.target;
            switch (this.tag) {
                case 8:
                    ActivityResult galleryResult = (ActivityResult) activityResult;
                    GalleryItemListActivity galleryItemListActivity = (GalleryItemListActivity) target;
                    // Calling getClass here throws a NullPointerException if the target is null,
                    // before the result is examined.
                    galleryItemListActivity.getClass();
                    // The gallery finishes with the selection only on success.
                    if (galleryResult.getResultCode() == Activity.RESULT_OK) {
                        galleryItemListActivity.finishWithSelection();
                    }
                    return;
                case 10:
                    ActivityResult msgListResult = (ActivityResult) activityResult;
                    int nonBuddyType = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                    MsgListActivity msgListActivity = (MsgListActivity) target;
                    msgListActivity.getClass();
                    // The follow-up action is posted to the main looper 300 ms later instead of
                    // running inside the result callback.
                    if (msgListResult.getResultCode() == Activity.RESULT_CANCELED) {
                        // Runs only when the launched screen was cancelled; any other result code
                        // leaves the message list alone.
                        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(msgListActivity, 7), 300L);
                    }
                    return;
                case 16:
                    ActivityResult uploadResult = (ActivityResult) activityResult;
                    NateWebViewActivity webViewActivity2 = (NateWebViewActivity) target;
                    Intrinsics.checkNotNullParameter(webViewActivity2, "this$0");
                    // Passes the result code and data through for every outcome, so cancellations
                    // and failures also reach the web view's file chooser handler.
                    webViewActivity2.onResultFileChooserForUpload(uploadResult.getResultCode(), uploadResult.getData());
                    return;
                case 17:
                    ActivityResult countryResult = (ActivityResult) activityResult;
                    JoinAgreeFragment joinAgreeFragment = (JoinAgreeFragment) target;
                    Intrinsics.checkNotNullParameter(joinAgreeFragment, "this$0");
                    // Country data is stored only for RESULT_OK with a non-null Intent; getData is
                    // read a second time and checked again before use.
                    if (countryResult.getResultCode() == Activity.RESULT_OK && countryResult.getData() != null) {
                        Intent data = countryResult.getData();
                        if (data != null) {
                            joinAgreeFragment.getViewModel().setSelectedCountryCodeData(data);
                            return;
                        }
                    }
                    return;
                case 25:
                    ActivityResult helpResult = (ActivityResult) activityResult;
                    HelpActivity helpActivity = (HelpActivity) target;
                    Intrinsics.checkNotNullParameter(helpActivity, "this$0");
                    Intrinsics.checkNotNullParameter(helpResult, "result");
                    // Reads the result_data string extra only on RESULT_OK; an exception anywhere
                    // in this block is caught and logged only when logging is enabled.
                    try {
                        if (helpResult.getResultCode() == Activity.RESULT_OK) {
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
                    // Tags 26 and 28 pass the raw result straight to static handlers on their
                    // activities without inspecting it here.
                    LoginSettingActivity.handlePasswordResult((LoginSettingActivity) target, (ActivityResult) activityResult);
                    return;
                case 28:
                    NotiNewActivity.onTimeSettingResult((NotiNewActivity) target, (ActivityResult) activityResult);
                    return;
                default:
                    PasswordSettingActivity.onPasswordResult((PasswordSettingActivity) target, (ActivityResult) activityResult);
                    return;
            }
        }

    @Override // com.facebook.common.internal.Predicate
    public boolean apply(Object key) {
        // Matches cache keys that refer to the target Uri, so the predicate selects only entries
        // for that one image; every key passed in must be a CacheKey.
        return ((CacheKey) key).containsUri((Uri) this.target);
    }

    @Override // com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonMsgCallback
    public void onCustomEmoticonMsgCallback(SpannableTextView noFreezesText, ArrayList customEmoticonList, EmoticonSpanManager.CustomEmoticonMsg customEmoticonMsg) {
        ((EmoticonSpanManager) this.target).setSpanInTextView(noFreezesText, customEmoticonList, customEmoticonMsg, 50);
    }

    @Override // image.ImageLoadCallback
    public void onPostImageLoad(ImageView imageView, boolean isSuccess, Object source, Object extra) {
        // The ImageView argument is not used; only the success flag, source and extra reach the
        // loader, and getClass throws early if no loader was captured.
        ThumbnailLoader loader = (ThumbnailLoader) this.target;
        loader.getClass();
        // Exceptions from handling the loaded image are caught and logged only when logging is
        // enabled, so they never reach the image loading code that called back.
        try {
            loader.handleImageLoaded(isSuccess, source, extra);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}

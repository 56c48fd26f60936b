package app.buddy.profile;

import message.MsgInserter;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.Window;

import app.log.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.util3.AndroidUtil;

import com.facebook.appevents.suggestedevents.ViewObserver;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.drabenia.android.brarinor.uc3.buddy.BuddyHiddenActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;
import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;
import com.drabenia.android.brarinor.uclib.web.webview.CustomWebView;

import ioutil.IoUtils;
import resource.ResourceCloseable;
import sheet.SheetDelegate;
import app.ellavio.EllaVioNewMsgFragment;
import i0.m_2;
import searchbar.AnimationUtils2;
import searchbar.SearchBarUtils;
import task.ResultDispatcher;
import viewobserver.Interpolators;
import fade.CenterFadeListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Runs one of several deferred actions chosen by caseId. The target must have the type its case
 * casts to, or run throws ClassCastException. Any id above 15 falls to the default case, which
 * expects a SheetDelegate.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    public DeferredActionRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.caseId) {
            case 0:
                BuddyProfileFragment fragment = (BuddyProfileFragment) target;
                try {
                    // Any exception from the result handler is discarded.
                    fragment.handleActivityResult();
                } catch (Exception e) {
                }
                return;
            case 1:
                int requestNone = NotiTimeActivity.REQUEST_NONE;
                NotiTimeActivity notiTimeActivity = (NotiTimeActivity) target;
                AndroidUtil.hideKeyboard(notiTimeActivity, notiTimeActivity.getWindow().getDecorView());
                return;
            case 2:
                String webViewTitle = WebViewActivity.WEBVIEW_TITLE;
                WebViewActivity webViewActivity = (WebViewActivity) target;
                AppLogger.logDebug("WebViewActivity", "token loadWebUrl url = " + webViewActivity.mUrl);
                webViewActivity.mWebView.loadUrl(webViewActivity.mUrl);
                return;
            case 3:
                ViewObserver.a((ViewObserver) target);
                return;
            case 4:
                int initialValue = MoimWebInputLayout.INITIAL_VALUE;
                MoimWebInputLayout inputLayout = (MoimWebInputLayout) target;
                // Throws for a null target, as a Kotlin non-null parameter would.
                Intrinsics.checkNotNullParameter(inputLayout, "this$0");
                inputLayout.setInputToolResource(inputLayout.getEmotPalletBtn());
                // Focus goes to the input before the keyboard is shown, so the keyboard attaches
                // to that field.
                inputLayout.getBinding().input.requestFocus();
                AndroidUtil.showKeyboard(inputLayout.getContext(), inputLayout.getBinding().input);
                return;
            case 5:
                MoimWebViewActivity.Companion companion = MoimWebViewActivity.Companion;
                CustomWebView customWebView = (CustomWebView) target;
                Intrinsics.checkNotNullParameter(customWebView, "$this_run");
                // Scrolls 20 px past the view's bottom coordinate, e.g. to y 1020 for a bottom of
                // 1000.
                customWebView.scrollTo(0, customWebView.getBottom() + 20);
                return;
            case 6:
                int initialFlag = EllaVioMainActivity.INITIAL_FLAG;
                EllaVioMainActivity ellaVioActivity = (EllaVioMainActivity) target;
                Intrinsics.checkNotNullParameter(ellaVioActivity, "this$0");
                Window window = ellaVioActivity.getWindow();
                // The window may be null, in which case hideKeyboard receives a null view.
                AndroidUtil.hideKeyboard(ellaVioActivity, window != null ? window.getDecorView() : null);
                return;
            case 7:
                ((EllaVioNewMsgFragment) target).requestAlarmList(true);
                return;
            case 8:
                // Cases 8 to 10 only close the target quietly. They differ just in the type the
                // target is cast to.
                IoUtils.closeQuietly((ResourceCloseable) target);
                return;
            case 9:
                IoUtils.closeQuietly((MsgInserter) target);
                return;
            case 10:
                IoUtils.closeQuietly((InputStream) target);
                return;
            case 11:
                Executor executor = ResultDispatcher.EXECUTOR;
                ((ResultDispatcher) target).dispatch();
                return;
            case 12:
                // Fade in the text and the menu item; the center view fades in and out again
                SearchBar searchBar = (SearchBar) target;
                com.google.android.material.search.c_2 animationHelper = searchBar.a0;
                // Every registered listener is told the animation starts before any animator is
                // built.
                Iterator iterator = animationHelper.a.iterator();
                while (iterator.hasNext()) {
                    ((SearchBar.a_2) iterator.next()).onAnimationStart();
                }
                View textView = searchBar.getTextView();
                View centerView = searchBar.getCenterView();
                View actionMenuItemView = SearchBarUtils.getSecondaryActionMenuItemView(searchBar);
                AnimatorSet animatorSet = new AnimatorSet();
                // The whole set waits 250 ms. Text and menu item then fade from 0 to 1 over 250
                // ms, linearly.
                animatorSet.setStartDelay(250L);
                ValueAnimator textFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
                textFadeIn.addUpdateListener(AnimationUtils2.alphaListener(textView));
                TimeInterpolator timeInterpolator = Interpolators.LINEAR_INTERPOLATOR;
                textFadeIn.setInterpolator(timeInterpolator);
                textFadeIn.setDuration(250L);
                animatorSet.play(textFadeIn);
                if (actionMenuItemView != null) {
                    ValueAnimator menuFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
                    menuFadeIn.addUpdateListener(AnimationUtils2.alphaListener(actionMenuItemView));
                    menuFadeIn.setInterpolator(timeInterpolator);
                    menuFadeIn.setDuration(250L);
                    animatorSet.play(menuFadeIn);
                }
                animatorSet.addListener(new com.google.android.material.search.b_2(animationHelper));
                animationHelper.d = animatorSet;
                // Alphas are zeroed before anything starts, so the views stay hidden during the
                // start delay instead of flashing at full opacity.
                textView.setAlpha(0.0f);
                if (actionMenuItemView != null) {
                    actionMenuItemView.setAlpha(0.0f);
                }
                // With a center view, the text and menu set is handed to CenterFadeListener
                // instead of being started here.
                if (centerView != null) {
                    centerView.setAlpha(0.0f);
                    centerView.setVisibility(0);
                    ValueAnimator centerFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
                    centerFadeIn.addUpdateListener(AnimationUtils2.alphaListener(centerView));
                    centerFadeIn.setInterpolator(timeInterpolator);
                    // When h is true the center fades in from 500 to 750 ms. The fade-out waits
                    // another 750 ms and runs from 1500 to 1750 ms. When h is false, the fade-in
                    // is instant and the fade-out runs from 750 to 1000 ms.
                    centerFadeIn.setDuration(animationHelper.h ? 250L : 0L);
                    centerFadeIn.setStartDelay(animationHelper.h ? 500L : 0L);
                    ValueAnimator centerFadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
                    centerFadeOut.addUpdateListener(AnimationUtils2.alphaListener(centerView));
                    centerFadeOut.setInterpolator(timeInterpolator);
                    centerFadeOut.setDuration(250L);
                    centerFadeOut.setStartDelay(750L);
                    AnimatorSet centerAnimatorSet = new AnimatorSet();
                    centerAnimatorSet.playSequentially(centerFadeIn, centerFadeOut);
                    animationHelper.e = centerAnimatorSet;
                    centerAnimatorSet.addListener(new CenterFadeListener(centerView, animatorSet));
                    centerAnimatorSet.start();
                    return;
                }
                // Without a center view, the text and menu set starts at once.
                animatorSet.start();
                return;
            case 13:
                BuddyHiddenActivity hiddenActivity = (BuddyHiddenActivity) target;
                ArrayList hiddenBuddies = hiddenActivity.hiddenBuddies;
                // A null or empty list clears the adapter, shows the empty view and hides the info
                // text. A non-empty list does the reverse.
                if (hiddenBuddies == null || hiddenBuddies.size() == 0) {
                    hiddenActivity.hiddenAdapter.setData(null);
                    hiddenActivity.emptyView.setVisibility(0);
                    hiddenActivity.infoText.setVisibility(8);
                    return;
                } else if (hiddenActivity.hiddenBuddies == null || hiddenActivity.hiddenBuddies.size() <= 0) {
                    return;
                } else {
                    hiddenActivity.hiddenAdapter.setData(hiddenActivity.hiddenBuddies);
                    hiddenActivity.emptyView.setVisibility(8);
                    hiddenActivity.infoText.setVisibility(0);
                    return;
                }
            case 14:
                byte viewRecommend = BuddyRecommendActivity.VIEW_RECOMMEND;
                BuddyRecommendActivity recommendActivity = (BuddyRecommendActivity) target;
                // Throws NullPointerException for a null target before anything is logged.
                recommendActivity.getClass();
                AppLogger.logErrorValues("\ucd94\ucc9c\uce5c\uad6c", "updateBuddyList=============================");
                recommendActivity.updateViewMode();
                return;
            case 15:
                ((BuddySearchActivity) target).searchView.requestFocus();
                return;
            default:
                SheetDelegate delegate = (SheetDelegate) target;
                // The flag is cleared first, so another settle step can be posted from here on.
                delegate.settlingPosted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) delegate.behavior;
                m_2 dragHelper = behavior.j_3;
                // While the drag helper is still settling, the sheet keeps moving toward
                // targetState. Once settling stops, the target state is applied only when
                // behavior.h is 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    delegate.continueSettlingToState(delegate.targetState);
                    return;
                } else if (behavior.h == 2) {
                    behavior.a(delegate.targetState);
                    return;
                } else {
                    return;
                }
        }
    }
}

/*
 * One View.OnClickListener shared by many screens: kind selects a branch, and that branch casts
 * target to the type it expects, so a wrong pairing fails with ClassCastException only when
 * clicked. The branches forward to optional listeners, launch activities, toggle dialog check
 * boxes, dismiss a dialog, scroll a list to the top, update the selection in an item panel, or
 * call a static helper on an activity. Nothing is checked at construction.
 */
package app.buddy;

import app.file.tasks.FileBoxItemHolder;
import app.file.tasks.FileBoxGridListAdapter;

import app.fileviewer.FileViewerAdapter;
import app.fileviewer.ViewerListenerImpl;

import app.msg.ui.MeldeniaEmoticonListener;

import app.meldenia.ui.MeldeniaGroupView;
import app.meldenia.ui.MeldeniaGroupAdapter;
import app.meldenia.ui.MeldeniaItemHolder;

import app.emoticon.MeldeniaPanelView;
import app.emoticon.MeldeniaGroupEventBridge;
import app.emoticon.MeldeniaEventBridge;

import meldenia.view.MeldeniaManager;

import app.file.share.BrariNorUCNavi;

import app.dialog2.DialogClickListener;

import app.ui.binding.DialogScrollBinding;
import app.ui.binding.DialogBinding;
import app.ui.binding.ConstraintDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import app.log.AppLogger;
import app.log.LogConfig;

import app.async.FlingStopper;

import app.ui.nate.MainNetworkRetryAction;

import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.drabenia.android.brarinor.join.telrovex.view.JoinRegOptFragment;
import com.drabenia.android.brarinor.lib.data.setting.CommsAdInfo;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyContactEditFooterLayout;
import com.drabenia.android.brarinor.uc3.common.view.CustomCommsAdView;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.login.old.LoginActivity;
import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;
import com.drabenia.android.brarinor.uc3.msg.search.outside.SearchMsgRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileChangeCommentActivity;
import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;
import com.drabenia.android.brarinor.uclib.dialog.RegOptUrlLinkConfirmDialog;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotListActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotMyListActivity;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

public final class ViewClickHandler implements View.OnClickListener {

    /**
     * Values with their own branch below; any other value does nothing.
     */
    public final int kind;

    /**
     * Its runtime type must match the branch chosen by kind.
     */
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final BuddyContactEditFooterLayout footerLayout = (BuddyContactEditFooterLayout) target;

                // Without a footer listener the click is ignored. This path always reports
                // noMsgInvite as false.
                if (footerLayout.listener == null) {
                    break;
                }

                footerLayout.listener.onBuddyContactEditListener(view, false);
                break;
            }
            case 1: {
                final ImageView finalImageView = (ImageView) target;

                // Throws when the image view is null.
                Intrinsics.checkNotNullParameter(finalImageView, "$this_run");

                // Opens the buddy settings screen using the image view's own context.
                Intent intent = new Intent(finalImageView.getContext(), BuddySettingActivity.class);
                Context context = finalImageView.getContext();
                context.startActivity(intent);

                break;
            }
            case 5: {
                final CustomCommsAdView customCommsAdView = (CustomCommsAdView) target;

                // An ad view without ad data ignores the click.
                if (!customCommsAdView.hasCommsAdData()) {
                    break;
                }

                // Any exception from building the view intent or starting it is logged rather than
                // thrown, for example when no app can handle the URL.
                try {

                    CommsAdInfo commsAdInfo = customCommsAdView.getCommsAdInfo();

                    Intent intent =
                        new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(commsAdInfo != null ? commsAdInfo.getClickUrl() : null)
                        );

                    Context context = customCommsAdView.getContext();
                    // A null context skips the launch.
                    if (context != null) {
                        context.startActivity(intent);
                    }

                }
                catch(Exception e) {
                    AppLogger.logException(e);
                }
                break;
            }
            case 6: {
                final DialogScrollBinding finalDialogScrollBinding = (DialogScrollBinding) target;

                // Kinds 6, 7 and 9 do the same on three binding types: tapping the row flips the
                // dialog check box.
                final CompoundButton dialogCheck = finalDialogScrollBinding.dialogCheck;
                dialogCheck.setChecked(
                    !dialogCheck
                        .isChecked()
                );

                break;
            }
            case 7: {
                final DialogBinding finalDialogBinding = (DialogBinding) target;

                final CompoundButton dialogCheck = finalDialogBinding.dialogCheck;
                dialogCheck.setChecked(
                    !dialogCheck
                        .isChecked()
                );

                break;
            }
            case 8: {
                final RegOptUrlLinkConfirmDialog finalRegOptUrlLinkConfirmDialog = (RegOptUrlLinkConfirmDialog) target;

                // The optional cancel callback runs before the dialog is dismissed.
                DialogClickListener dialogClickListener = finalRegOptUrlLinkConfirmDialog.getDialogClickListener();
                if (dialogClickListener != null) {
                    dialogClickListener.onCancelButtonClick();
                }

                finalRegOptUrlLinkConfirmDialog.dismiss();

                break;
            }
            case 9: {
                final ConstraintDialogBinding finalConstraintDialogBinding = (ConstraintDialogBinding) target;

                final CompoundButton dialogCheck = finalConstraintDialogBinding.dialogCheck;
                dialogCheck.setChecked(
                    !dialogCheck.isChecked()
                );

                break;

            }
            case 10: {
                final FileBoxGridListAdapter finalFileBoxAdapter2 = (FileBoxGridListAdapter) target;

                // file box item
                FileBoxItemHolder fileBoxItemHolder = (FileBoxItemHolder) view.getTag();
                if (fileBoxItemHolder != null) {
                    if (finalFileBoxAdapter2.onFileBoxEventListener != null) {
                        finalFileBoxAdapter2
                            .onFileBoxEventListener
                            .onFileBoxItemClick(
                                fileBoxItemHolder.position,
                                fileBoxItemHolder.mThumbNail);
                    }
                }

                break;
            }
            case 11: {
                final FileViewerAdapter finalFileViewerAdapter = (FileViewerAdapter) target;

                // Every exception in this branch is swallowed; it is logged only when LOG_ENABLE
                // is set.
                try {
                    final int resourceId = view.getId();

                    switch (resourceId) {
                        case 2131296726: {
                            finalFileViewerAdapter.onSaveClick(view);
                            break;
                        }

                        case 2131296724: {
                            // The tag must be an Integer item position.
                            finalFileViewerAdapter.cancelItemDownload((Integer) view.getTag());
                            break;
                        }

                        case 2131296840: {
                            try {
                                // A listener that is not a ViewerListenerImpl throws a cast error,
                                // which the inner catch absorbs.
                                if (finalFileViewerAdapter.mViewerListener != null) {
                                    ((ViewerListenerImpl) finalFileViewerAdapter.mViewerListener).onViewOnOff();
                                }

                            }
                            catch(Exception e) {
                                if (LogConfig.LOG_ENABLE) {
                                    AppLogger.logException(e);
                                }
                            }
                            break;
                        }

                        case 2131298240: // 썸네일 아이콘
                        case 2131298241:
                        case 2131298244:
                        case 2131298245: {
                            // The tag is an index into fileList. A missing tag or an index out of
                            // range throws, and the outer catch absorbs it.
                            int position = (Integer) view.getTag();
                            ViewerData viewerData = finalFileViewerAdapter.fileList.get(position);

                            finalFileViewerAdapter.fileManager.onClickFileIcon(finalFileViewerAdapter.context, position, viewerData);
                            break;
                        }
                    } // end switch
                }
                catch(Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }

                break;
            }
            case 12: {
                final MsgBombActivity finalMsgBombActivity = (MsgBombActivity) target;

                finalMsgBombActivity.closeActivity();

                break;
            }
            case 13: {
                final MeldeniaPanelView finalEmoticonPalletView = (MeldeniaPanelView) target;
                // The pallet's listener must be a non-null MeldeniaEmoticonListener.
                final MeldeniaEmoticonListener emoticonListener = (MeldeniaEmoticonListener) finalEmoticonPalletView.listener;
                emoticonListener.onSetEmoticonDeleteText();

                break;
            }
            case 14: {
                // Kinds 14 and 15 hand the activity to that activity class's static helper.
                CustomEmotListActivity.startMyList((CustomEmotListActivity) target);

                break;
            }
            case 15: {
                CustomEmotMyListActivity.requestList((CustomEmotMyListActivity) target);

                break;
            }
            case 16: {
                final LoginActivity finalLoginActivity = (LoginActivity) target;

                BrariNorUCNavi.gotoStartActivity(finalLoginActivity.activity);

                break;
            }
            case 17: {
                final MeldeniaGroupAdapter finalMeldeniaGroupAdapter = (MeldeniaGroupAdapter) target;

                // Without a listener nothing happens; a set listener must be a
                // MeldeniaGroupEventBridge.
                if (finalMeldeniaGroupAdapter.listener != null) {
                    ((MeldeniaGroupEventBridge) finalMeldeniaGroupAdapter.listener).onClickSettingButton();
                }

                break;
            }
            case 18: {
                final MeldeniaGroupView finalMeldeniaView2 = (MeldeniaGroupView) target;

                // Reloads only through the callback; without one it only logs, and only when
                // logging is on.
                if (finalMeldeniaView2.callback != null) {
                    ((MeldeniaEventBridge) finalMeldeniaView2.callback).reloadMeldenia();
                }
                else if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("액티콘", "액티콘 listener 가 null 이어서 reload 동작하지 않음");
                }

                break;
            }
            case 19: {
                VerticalScrollView ___this =
                    (VerticalScrollView) target;

                // A null view does nothing. With a view, the manager's selected position is reset
                // before the tag is checked.
                if (view != null) {
                    Object tag = view.getTag();
                    // The selected meldenia position is reset on every click that has a view, even
                    // when the tag is not an MeldeniaItemHolder.
                    MeldeniaManager.getInstance(___this.getContext()).initSelectedMeldeniaPosition();
                    // The item listener hears of the tapped holder first. Any different previously
                    // selected view has its data deselected, then this view becomes selectedView
                    // with its data selected. Tapping A then B leaves A false and B true; tapping
                    // B again keeps it selected.
                    if (tag instanceof MeldeniaItemHolder) {
                        ___this.getItemListener().onSelectedItem(tag);

                        // 이전에 선택된 뷰
                        View previousView = ___this.selectedView;
                        if (previousView != null && !Intrinsics.areEqual(previousView, view)) {
                            Object previousTag = previousView.getTag();
                            // The previous view's non-null tag is cast to the item holder type.
                            if (previousTag != null) {
                                ((MeldeniaItemHolder) previousTag).getMeldeniaDetailData().isSelected = false;
                                ((MeldeniaItemHolder) previousTag).getImageView();
                            }
                        }

                        ___this.selectedView = view;
                        MeldeniaItemHolder itemHolder = (MeldeniaItemHolder) tag;
                        itemHolder.getMeldeniaDetailData().isSelected = true;
                        itemHolder.getImageView();
                        boolean isSelected = itemHolder.getMeldeniaDetailData().isSelected;
                    }
                }
                break;
            }

            case 20: {
                final MentionListActivity ___this = (MentionListActivity) target;

                ___this.reload();

                break;
            }
            case 21: {
                final SearchMsgRoomListActivity finalSearchMsgRoomListActivity = (SearchMsgRoomListActivity) target;

                // Jumps to the first row only when the list exists and has rows, stopping any
                // fling before setSelection(0).
                if (finalSearchMsgRoomListActivity.listView != null &&
                    finalSearchMsgRoomListActivity.listView.getCount() > 0) {

                    FlingStopper.stop(finalSearchMsgRoomListActivity.listView);
                    finalSearchMsgRoomListActivity.listView.setSelection(0);
                }

                break;
            }
            case 22: {
                MsgListActivity.openBuddyInfo((MsgListActivity) target);

                break;
            }
            case 23: {
                final NateMainWebActivity finalNateMainWebActivity = (NateMainWebActivity) target;

                // Offline, the click does nothing. Online, it calls refreshPage(true, true), then
                // schedules a retry action on the main dispatcher after getInterval().
                if (finalNateMainWebActivity.isNetworkConnected()) {
                    boolean firstAttempt = true;

                    finalNateMainWebActivity
                        .refreshPage(firstAttempt, firstAttempt);

                    finalNateMainWebActivity
                        .timeDelay(finalNateMainWebActivity.getInterval(),
                            Dispatchers.getMain(),
                            new MainNetworkRetryAction(finalNateMainWebActivity));
                }

                break;
            }
            case 24: {
                final JoinRegOptFragment ___this = (JoinRegOptFragment) target;

                // A fragment no longer attached returns no activity, so the click is ignored;
                // otherwise it acts as a back press.
                FragmentActivity activity = ___this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                break;
            }
            case 27: {
                // Kinds 27 and 28 call static helpers on the target activity.
                MyProfileBirthEditActivity.showDatePickerFromBirth((MyProfileBirthEditActivity) target);
                break;
            }
            case 28: {
                ProfileChangeCommentActivity.saveComment((ProfileChangeCommentActivity) target);

                break;
            }
            default: {
                // No caller builds a kind without its own case. (The etc-settings screen's
                // one-time-token row, once dispatched here, sets its own click lambda in
                // EtcSettingActivity.kt.)
                break;
            }
        }
    }
}

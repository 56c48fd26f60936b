/*
 * Routes one View click to one of seventeen handlers, picked by an integer type fixed at
 * construction, so a single listener class can serve snackbars, title bars, dialogs, message
 * rooms, join screens, keypads and buddy lists. Each handler casts the stored target and payload
 * to the types that case expects. A caller must therefore pair each type with matching objects, or
 * the click throws ClassCastException. The listener keeps no state beyond its three final fields,
 * and the handlers read and write state on the target objects instead. Types 0 to 15 have their
 * own case, and every other value falls to the buddy-list-edit handler.
 */
package app.compat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.snackbar.Snackbar;

import app.contact2.PasswordClickListener;
import app.contact2.PasswordKeypadAdapter;
import app.contact2.PasswordKeypadListener;

import app.ellavio.MemberViewHolder;
import app.ellavio.TreeItemHolder;

import kotlin.jvm.internal.Intrinsics;
import app.util3.AndroidUtil;
import app.ui.binding.ConstraintDialogBinding;
import app.ui.binding.TelroVexInputBindingBase;
import app.ui.binding.TermsAgreementBinding;
import app.prefs.MsgPreference;
import app.dialog2.DialogClickListener;
import app.msg.ui.MsgRoomManager;
import app.msg.ui.MsgRoomMenuHelper;
import app.file.share.BrariNorUCNavi;
import app.stat.StatHelper;
import app.buddy3.BuddyUtil;
import app.tree.sort.TreeGroupNode;
import app.login2.JoinRegOptDialogCallback;

import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity;
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexUserInfo;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAgreeFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinCompleteFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegOptFragment;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeActivity;
import com.drabenia.android.brarinor.uclib.dialog.RegOptConfirmDialog;
import com.drabenia.android.brarinor.uclib.dialog.RegOptUrlLinkConfirmDialog;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

/**
 * Click listener shared by several screens; {@code type} selects which handler runs
 * with the given {@code target} and {@code payload}.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick; 0 to 15 map to their own case, and any other value, negative
     * included, runs the default branch.
     */
    public final int type;
    /**
     * The object the chosen handler acts on, such as the snackbar, activity, fragment or adapter;
     * its runtime class must match the cast in that case, and it may be null only in case 1, where
     * it is an optional Intent.
     */
    public final Object target;
    /**
     * The second argument of the handler, for example the listener to forward to, a binding, a
     * checkbox or a buddy.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, payload, type, which differs from the field order;
     * nothing is checked here, so a mismatched pairing only fails when the view is clicked.
     */
    public DispatchingClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only case 8 uses this, and it stays empty unless the hosting activity supplies a
        // non-null stored password.
        String password = "";
        Object payload = this.payload;
        Object target = this.target;
        switch (this.type) {
            case 0:
                Snackbar snackbar = (Snackbar) target;
                // Case 0: getClass() throws NullPointerException on a null snackbar before the
                // forwarded listener can run.
                snackbar.getClass();
                ((View.OnClickListener) payload).onClick(view);
                // The caller's listener runs before the snackbar is dismissed.
                snackbar.dismiss();
                return;
            case 1:
                // Case 1: the target Intent is optional; whether or not one is started, the
                // keyboard is hidden and the title layout's activity finishes, so the screen
                // always closes.
                TitleLayout.Companion titleLayoutCompanion = TitleLayout.Companion;
                TitleLayout titleLayout = (TitleLayout) payload;
                Intrinsics.checkNotNullParameter(titleLayout, "this$0");
                Intent intent = (Intent) target;
                if (intent != null) {
                    titleLayout.activity.startActivity(intent);
                }
                Activity activity = titleLayout.activity;
                AndroidUtil.hideKeyboard(activity);
                activity.finish();
                return;
            case 2:
                RegOptUrlLinkConfirmDialog regOptUrlLinkConfirmDialog = (RegOptUrlLinkConfirmDialog) target;
                Intrinsics.checkNotNullParameter(regOptUrlLinkConfirmDialog, "this$0");
                ConstraintDialogBinding constraintDialogBinding = (ConstraintDialogBinding) payload;
                Intrinsics.checkNotNullParameter(constraintDialogBinding, "$this_with");
                // The stored flag is the inverse of the dialog checkbox, so a checked box (true)
                // saves false through setShowAlertUrlLink; the preference is written before the
                // confirm callback runs and before the dialog is dismissed.
                MsgPreference.getInstance(regOptUrlLinkConfirmDialog.getContext()).setShowAlertUrlLink(regOptUrlLinkConfirmDialog.getContext(), !constraintDialogBinding.dialogCheck.isChecked());
                DialogClickListener dialogClickListener = regOptUrlLinkConfirmDialog.getDialogClickListener();
                if (dialogClickListener != null) {
                    dialogClickListener.onConfirmButtonClick();
                }
                regOptUrlLinkConfirmDialog.dismiss();
                return;
            case 3:
                VerticalScrollView verticalScrollView = (VerticalScrollView) target;
                VerticalScrollView.Companion scrollViewCompanion = VerticalScrollView.Companion;
                Intrinsics.checkNotNullParameter(verticalScrollView, "this$0");
                verticalScrollView.getItemListener().onSelectedItem(payload);
                return;
            case 4:
                MsgRoomManager msgRoomManager = (MsgRoomManager) target;
                // Case 4 flips the room manager's pending flag and mirrors it on the image button;
                // for example, false becomes true and the button shows as selected, and repeated
                // clicks alternate.
                boolean pending = !msgRoomManager.pendingFlag;
                msgRoomManager.pendingFlag = pending;
                ((ImageButton) payload).setSelected(pending);
                return;
            case 5:
                MsgRoomMenuHelper msgRoomMenuHelper = (MsgRoomMenuHelper) target;
                Context menuContext = msgRoomMenuHelper.context;
                // Case 5 hides the keyboard for the payload text view using the helper's context,
                // then dismisses the alert dialog held by that context, which must be a
                // BaseActivity.
                AndroidUtil.hideKeyboard(menuContext, (TextView) payload);
                ((BaseActivity) menuContext).mAlertDialog.dismiss();
                return;
            case 6:
                // Case 6 forwards the payload text to a static handler on the message list
                // activity.
                MsgListActivity.onTextItemClick((MsgListActivity) target, (String) payload);
                return;
            case 7:
                TelroVexInputBindingBase telroVexInputBindingBase = (TelroVexInputBindingBase) target;
                Intrinsics.checkNotNullParameter(telroVexInputBindingBase, "$this_with");
                JoinAgreeFragment joinAgreeFragment = (JoinAgreeFragment) payload;
                Intrinsics.checkNotNullParameter(joinAgreeFragment, "this$0");
                // Case 7 copies the select-all checkbox state into the four individual checkboxes,
                // so checking it checks all four and unchecking it clears them; the state is read
                // again for each copy.
                telroVexInputBindingBase.check01.setChecked(joinAgreeFragment.getBinding().checkAll.isChecked());
                telroVexInputBindingBase.check02.setChecked(joinAgreeFragment.getBinding().checkAll.isChecked());
                telroVexInputBindingBase.check03.setChecked(joinAgreeFragment.getBinding().checkAll.isChecked());
                telroVexInputBindingBase.check04.setChecked(joinAgreeFragment.getBinding().checkAll.isChecked());
                return;
            case 8:
                JoinCompleteFragment joinCompleteFragment = (JoinCompleteFragment) target;
                Intrinsics.checkNotNullParameter(joinCompleteFragment, "this$0");
                String nateId = (String) payload;
                Intrinsics.checkNotNullParameter(nateId, "$nateId");
                Context fragmentContext = joinCompleteFragment.getContext();
                TelroVexActivity telroVexActivity;
                // A fragment context that is not this activity, or is null (instanceof is false
                // for null), leaves the password empty.
                if (fragmentContext instanceof TelroVexActivity) {
                    telroVexActivity = (TelroVexActivity) fragmentContext;
                } else {
                    telroVexActivity = null;
                }
                if (telroVexActivity != null) {
                    TelroVexUserInfo telroVexUserInfo = telroVexActivity.getTelroVexUserInfo();
                    if (telroVexUserInfo != null) {
                        password = telroVexUserInfo.getNate_password();
                    }
                    // The user info may hold a null password; it is turned into an empty string so
                    // the navigation call never receives null.
                    if (password == null) {
                        password = "";
                    }
                }
                // Navigation starts before the stat is sent, and both use the fragment's current
                // context.
                BrariNorUCNavi.startBrariNorServiceMemberId(joinCompleteFragment.getContext(), nateId, password, true);
                StatHelper.sendStat(joinCompleteFragment.getContext(), "/login/joinend");
                return;
            case 9:
                JoinRegOptFragment joinRegOptFragment = (JoinRegOptFragment) target;
                Intrinsics.checkNotNullParameter(joinRegOptFragment, "this$0");
                TermsAgreementBinding termsAgreementBinding = (TermsAgreementBinding) payload;
                Intrinsics.checkNotNullParameter(termsAgreementBinding, "$this_with");
                boolean firstChecked = termsAgreementBinding.check01.isChecked();
                boolean secondChecked = termsAgreementBinding.check02.isChecked();
                // Case 9: when the first checkbox is checked, registration waits for a confirm
                // dialog whose callback receives both flags; otherwise registration is requested
                // at once, so first false and second true registers directly with (false, true).
                if (firstChecked) {
                    joinRegOptFragment.getClass();
                    RegOptConfirmDialog regOptConfirmDialog = new RegOptConfirmDialog(joinRegOptFragment.getContxt());
                    // The dialog is kept on the fragment, replacing any earlier one, and is shown
                    // from that field.
                    joinRegOptFragment.confirmDialog = regOptConfirmDialog;
                    Intrinsics.checkNotNull(regOptConfirmDialog);
                    regOptConfirmDialog.setDialogButtonClickListener(new JoinRegOptDialogCallback(joinRegOptFragment, firstChecked, secondChecked));
                    Dialog dialog = joinRegOptFragment.confirmDialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.show();
                    return;
                }
                joinRegOptFragment.requestRegisterNateUser(firstChecked, secondChecked);
                return;
            case 10:
                PasswordKeypadAdapter passwordKeypadAdapter = (PasswordKeypadAdapter) target;
                Intrinsics.checkNotNullParameter(passwordKeypadAdapter, "this$0");
                PasswordKeypadAdapter.KeypadViewHolder keypadViewHolder = (PasswordKeypadAdapter.KeypadViewHolder) payload;
                Intrinsics.checkNotNullParameter(keypadViewHolder, "this$1");
                // Case 10 forwards the click with the holder's current adapter position; with no
                // listener set the click is ignored, and a null view throws before the forward.
                PasswordClickListener passwordKeypadListener = passwordKeypadAdapter.passwordClickListener;
                if (passwordKeypadListener != null) {
                    Intrinsics.checkNotNull(view);
                    passwordKeypadListener.onItemClick(view, keypadViewHolder.getAdapterPosition());
                    return;
                }
                return;
            case 11:
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                BaseBuddy buddy = (Buddy) payload;
                Intrinsics.checkNotNullParameter(buddy, "$buddy");
                // Cases 11 and 13 both open the add-buddy dialog for the buddy id; case 11 uses
                // the captured context, and case 13 uses the context of the holder's add icon.
                BuddyUtil.showAddBuddyDialog(context, buddy.id);
                return;
            case 12:
                // Case 12 passes the group node to the tree activity's rename handler.
                TreeActivity.modifyDeptName((TreeActivity) target, (TreeGroupNode) payload);
                return;
            case 13:
                BuddyUtil.showAddBuddyDialog(((TreeItemHolder) target).addBuddyIcon.getContext(), ((Buddy) payload).id);
                return;
            case 14:
                LinearLayout linearLayout = (LinearLayout) payload;
                // Case 14 hands the buddy list activity both the payload layout and the clicked
                // view.
                BuddyListActivity.onLayoutClick((BuddyListActivity) target, linearLayout, view);
                return;
            case 15:
                byte viewName = BuddyListActivity.VIEW_NAME;
                BuddyListActivity buddyListActivity = (BuddyListActivity) target;
                buddyListActivity.getClass();
                // Case 15 opens the info screen for the payload buddy from the buddy list
                // activity.
                BrariNorUCNavi.gotoBuddyInfo(buddyListActivity, null, -8, (Buddy) payload);
                return;
            default:
                int requestCode = BuddyListEditActivity.REQUEST_CODE_ACTIVITY_SECRET;
                BuddyListEditActivity buddyListEditActivity = (BuddyListEditActivity) target;
                buddyListEditActivity.getClass();
                // Default: the checkbox's new checked state is reported together with the header
                // view's group id and buddy, so the header view must be set before this fires.
                buddyListEditActivity.OnBuddyClicked(((CheckBox) payload).isChecked(), buddyListEditActivity.headerView.getGroupID(), buddyListEditActivity.headerView.getBuddy(), -1);
                return;
        }
    }
}

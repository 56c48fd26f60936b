/*
 * Shows an edit screen for one tree member's profile, found through TreeManager from the TREE_ID
 * and CMN intent extras. onCreate fills three read-only views and five editable fields from that
 * member and registers ResponseReceiver with the local broadcast manager. On save, onClick
 * validates the edited values, packs them into a TreeMemberProfile, shows a progress dialog and
 * sends a local broadcast request. ResponseReceiver closes the dialog when the matching response
 * arrives, shows a toast for the result code, and finishes the screen on success. onDestroy
 * unregisters the receiver.
 */
package com.drabenia.android.brarinor.uc3.tree;

import Uxpp.UC.R;

import app.bridge.BrariNorUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.tree.TreeManager;

import app.log.LogConfig;
import app.log.AppLogger;

import app.async.StringUtil;

import app.util3.AndroidUtil;

@Deprecated
public class TreeMemberProfileModifyActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this same instance and is used as the Context for TreeManager, LocalBroadcastManager
     * and AndroidUtil calls, including from inside the inner receiver.
     */
    public TreeMemberProfileModifyActivity activity;
    /**
     * Stays null when onCreate exits early on invalid parameters, because registration happens
     * only at the end of onCreate; onDestroy relies on this null to skip unregistering.
     */
    public ResponseReceiver responseReceiver = null;
    
    /**
     * Passed as the first argument to both TitleLayout setup calls in onCreate.
     */
    public static final int DEFAULT_INT = 0;
    
    //Extra Data
    public String treeId = "";
    /**
     * Together with treeId, identifies the member to load. Both start as empty strings, so a
     * launch without extras fails the validity check below.
     */
    public String cmn = "";
    /**
     * When this equals "treeMenu", the department name view is hidden instead of filled.
     */
    public String fromTree = "";
    
    //Tree Member Info
    public TreeMember treeMember;
    
    //Edit View
    public EditText positionEdit;
    /**
     * The five edit fields are read again in onClick on save. Their current text, not treeMember,
     * is what gets sent.
     */
    public EditText memoEdit;
	public EditText phoneEdit;
    public EditText mobileEdit;
    public EditText emailEdit;
    
    /**
     * Order matters here: the parameters are checked and the member is loaded before
     * setContentView. An invalid launch therefore finishes without inflating the layout or
     * registering the receiver.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        activity = this;
        
        // A missing key makes getString return null rather than keep the "" default, so the check
        // below tests both null and empty.
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        if (extra != null) {
            try {
                treeId = extra.getString("TREE_ID");
                cmn = extra.getString("CMN");
                fromTree = extra.getString("FROM_TREE");
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("TreeMemberProfileActivity", e);
                }
            }
        }
        
        boolean isParamInvalid = false;
        // Any null or empty id, or a member that TreeManager cannot find, sends the screen to the
        // toast-and-finish path.
        if (treeId == null || "".equals(treeId) || cmn == null || "".equals(cmn)) {
            isParamInvalid = true;
        } else {
            treeMember = TreeManager.getInstance(activity).getTreeMember(treeId, cmn);
            
            if (treeMember == null) {
                isParamInvalid = true;
            }
        }
        
        if (isParamInvalid) {
        	showToast("멤버 정보가 유효하지 않습니다.");
        	
            // The return is needed after finish(). Without it, the rest of onCreate would still
            // run on a finishing activity.
            finish();
            
            return;
        }
        
        setContentView(R.layout.tree_member_profile_modify);
        
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.setTitle(DEFAULT_INT, null, R.string.tree_myprofile_modify);
        titleLayout.setNavigateButton(DEFAULT_INT, null, null, null);
        
        TextView nameView = (TextView) findViewById(R.id.profile_name);
        TextView idView = (TextView) findViewById(R.id.profile_nateid);
        TextView deptNameView = (TextView) findViewById(R.id.profile_deptname);
        
        TableRow positionRow = (TableRow) findViewById(R.id.layout_profile_position);
        positionEdit = (EditText) findViewById(R.id.profile_position);
        
        TableRow memoRow = (TableRow) findViewById(R.id.layout_profile_memo);
        memoEdit = (EditText) findViewById(R.id.profile_memo);
        
        TableRow phoneRow = (TableRow) findViewById(R.id.layout_profile_phone);
        phoneEdit = (EditText) findViewById(R.id.profile_phone);
        
        TableRow mobileRow = (TableRow) findViewById(R.id.layout_profile_mobile);
        mobileEdit = (EditText) findViewById(R.id.profile_mobile);
        
        TableRow emailRow = (TableRow) findViewById(R.id.layout_profile_email);
        emailEdit = (EditText) findViewById(R.id.profile_email);
        
        // Each field is filled in its own try block, so an exception on one field is logged and
        // the remaining fields are still filled.
        if (treeMember != null) {
            try {
                setTextOrHide(null, nameView, treeMember.name);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            
            try {
                // When BrariNorUtil.isPhoneIdById is true, an empty string is passed, which
                // setTextOrHide turns into a hidden id view.
                if (BrariNorUtil.isPhoneIdById(treeMember.userId)) {
                    setTextOrHide(null, idView, "");
                } else {
                    setTextOrHide(null, idView, treeMember.userId);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            
            try {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.d("멤버", treeMember.fullDeptNames);
                }
                
                // Passing "" instead of the department names makes setTextOrHide hide the view
                // when the screen was opened with FROM_TREE "treeMenu".
                if (fromTree != null && "treeMenu".equals(fromTree)) {
                    setTextOrHide(null, deptNameView, "");
                } else {
                    setTextOrHide(null, deptNameView, treeMember.fullDeptNames);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            
            try {
                if (positionEdit != null) {
                    positionEdit.setText(treeMember.position);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            
            try {
                if (memoEdit != null) {
                    memoEdit.setText(treeMember.memo);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            
            try {
                if (phoneEdit != null) {
                    phoneEdit.setText(treeMember.telephone);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            
            try {
                if (mobileEdit != null) {
                    mobileEdit.setText(treeMember.mobile);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            
            try {
                if (emailEdit != null) {
                    emailEdit.setText(treeMember.email);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }
        
        // The cancel and save actions each have two click targets, the surrounding layout and the
        // inner text. All four share this activity as their listener and are told apart by view id
        // in onClick.
        LinearLayout layoutBtnBack = (LinearLayout) findViewById(R.id.layout_btn_cancel); 
        layoutBtnBack.setOnClickListener(this);
        
        TextView backButton = (TextView) findViewById(R.id.btn_cancel);
        backButton.setOnClickListener(this);
        
        LinearLayout layoutBtnSave = (LinearLayout) findViewById(R.id.layout_btn_save); 
        layoutBtnSave.setOnClickListener(this);
        
        TextView saveButton = (TextView) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        
        // This filter matches only the response action, not the request action sent from onClick,
        // so the activity does not receive its own request.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
        
        responseReceiver = new ResponseReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(responseReceiver, filter);
    }
    
    @Override
    public final void onDestroy() {
        // The null check covers an early finish in onCreate, where no receiver was ever
        // registered. Clearing the field makes a repeated call harmless.
        if (responseReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
        super.onDestroy();
    }
    
    /**
     * Null or empty text clears the view and sets it to GONE. Any other text is shown and the view
     * made VISIBLE. A null textView is skipped in both cases.
     */
    public final void setTextOrHide(TableRow tableRow, TextView textView, String text) {
        if (text == null || "".equals(text)) {
            if (textView != null) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            }
        } else {
            if (textView != null) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_cancel:
            case R.id.btn_cancel:
                // The keyboard is hidden through the window token of the focused view. If nothing
                // has focus, the screen simply finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                
                this.finish();
                
                break;
            case R.id.layout_btn_save:
            case R.id.btn_save:
                AndroidUtil.hideKeyboard(this);
                
                // With no network, a toast is shown and break leaves the switch before any profile
                // is built or sent.
                if(!AndroidUtil.isNetworkConnected(activity)){
                    showToast(R.string.error_network);
                    break;
                }
                
                TreeMemberProfile memberProfile = new TreeMemberProfile();
                
                String memo = "";
                String position = "";
                String email = "";
                String mobile = "";
                String phone = "";
                
                // Position and memo keep their text as typed. Phone, mobile and email are trimmed
                // below, so surrounding spaces in those three never reach validation or the
                // request.
                if (positionEdit != null && positionEdit.getText() != null) {
                    position = positionEdit.getText().toString();
                }
                
                if (memoEdit != null && memoEdit.getText() != null) {
                    memo = memoEdit.getText().toString();
                }
                
                if (phoneEdit != null && phoneEdit.getText() != null) {
                    phone = phoneEdit.getText().toString().trim();
                }
                
                if (mobileEdit != null && mobileEdit.getText() != null) {
                    mobile = mobileEdit.getText().toString().trim();
                }
                
                if (emailEdit != null && emailEdit.getText() != null) {
                    email = emailEdit.getText().toString().trim();
                }
                
                // All five values must pass checkValueValidation, including empty ones. The first
                // failing check shows a toast, and break ends the save so no request goes out.
                if (!memberProfile.checkValueValidation(position.toString()) || !memberProfile.checkValueValidation(memo.toString()) 
                        || !memberProfile.checkValueValidation(phone.toString()) || !memberProfile.checkValueValidation(mobile.toString())
                        || !memberProfile.checkValueValidation(email.toString())) {
                    showToast("사용할 수 없는 문자열이 들어가 있습니다. (':', ';')");
                    break;
                }
                
                // The format checks for phone, mobile and email run only when the value is
                // non-empty, so a cleared field passes and is sent as an empty string.
                if (phone != null && !"".equals(phone)) {
                    if (!memberProfile.checkTelephoneValidation(phone)) {
                        showToast("전화번호는 20자 이하, 숫자만 입력 가능합니다.");
                        break;
                    }
                }
                
                if (mobile != null && !"".equals(mobile)) {
                    if (!memberProfile.checkMobileValidation(mobile)) {
                        showToast("휴대폰은 20자 이하, 숫자만 입력 가능합니다.");
                        break;
                    }
                }
                
                if (email != null && !"".equals(email)) {
                    if (!memberProfile.checkEmailValidation(email)) {
                        showToast("올바른 이메일 형식이 아닙니다.");
                        break;
                    }
                
                    // The email limit compares the length StringUtil.getByteLength reports for
                    // UTF-8 against 100, rather than the String's own length. A result of 101 is
                    // rejected, and 100 passes.
                    int emailLength = StringUtil.getByteLength(email, "UTF-8");
                    if (emailLength > 100) {
                        showToast("이메일은 100자 이하로만 입력 가능합니다.");
                        break;
                    }
                }
                
                // The member's cmn, userId and name come from the loaded treeMember. The remaining
                // five values come from the edit fields after trimming and validation.
                memberProfile.setDefualtMemberProfileInfo(treeMember.cmn, treeMember.userId, treeMember.name, mobile, phone, email, position, memo);
                
                // The dialog stays up until ResponseReceiver gets a TREE_MODIFY_MEMBER_PROFILE
                // response. Nothing else in this class closes it.
                showProgressDialog();
                
                // Request the profile change; the result comes back through ResponseReceiver
                Intent intent = new Intent();
                intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
                intent.putExtra("ACTION_COMMAND", "TREE_MODIFY_MEMBER_PROFILE");
                intent.putExtra("TREE_ID", treeId);
                intent.putExtra("TREE_MEMBER_PROFILE", memberProfile);
                
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                
                break;
        }
    }
    
    /**
     * An inner, non-static class, so it can call the activity's closeProgressDialog, showToast,
     * getString and finish directly.
     */
    public final class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // An intent with no action, or with no extras, is dropped before any field is
                // read.
                if (action == null) {
                    return;
                }
                
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.d("TreeMemberProfileModifyActivity", "RECEIVER action=", action);
                }
                
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(action)) {
                    String command = bundle.getString("ACTION_COMMAND");
                    // Responses on this action with a missing or different ACTION_COMMAND are
                    // ignored, so any progress dialog stays open for them.
                    if (command == null) {
                        return;
                    }
                    
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("TreeMemberProfileModifyActivity", "RECEIVER command=", command);
                    }
                    
                    if ("TREE_MODIFY_MEMBER_PROFILE".equals(command)) {
                        // A response without RESULT_CODE reads as 1000, which falls through to the
                        // generic failure toast. For example, a response carrying only
                        // ACTION_COMMAND shows that toast and leaves the screen open for another
                        // attempt.
                        int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
                        intent.getStringExtra("TREE_ID");
                        
                        closeProgressDialog();
                        
                        // Only 100 finishes the screen. Codes 202 and 301 get their own failure
                        // strings, and every other value shares the generic one.
                        if (resultCode == 100) {
                            showToast(getString(R.string.tree_member_modify_success));
                            finish();
                        } else if (resultCode == 202) {
                            showToast(getString(R.string.tree_member_modify_fail_202));
                        } else if (resultCode == 301) {
                            showToast(getString(R.string.tree_member_modify_fail_301));
                        } else {
                            showToast(getString(R.string.tree_member_modify_fail));                            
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
}

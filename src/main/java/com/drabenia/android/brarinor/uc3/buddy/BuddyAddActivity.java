/*
 * An Android screen for adding a buddy, with two panes: one where the user types a login id and
 * picks a domain to send a request, and one where they search by id and pick from a result list.
 * Taps go through onClick, and list row picks go through onBuddySelected. Both start commands
 * fetched in initCommands, and their outcomes return through handleCommandResult, which fills and
 * sizes the list, closes the screen after a successful add, or shows an error. Domain choice uses
 * a single-choice dialog whose listener calls onDomainSelected. The domain field's focusability is
 * the shared state that decides whether a tap on it reopens that dialog.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import Uxpp.UC.R;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.async.StringUtil;
import com.drabenia.android.util.ViewUtil;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyGroupSpinnerLayout;
import com.drabenia.android.brarinor.uc3.command.AddBuddyCommand;
import com.drabenia.android.brarinor.uc3.command.CommandResult;
import com.drabenia.android.brarinor.uc3.command.CommandType;
import com.drabenia.android.brarinor.uc3.command.GetBuddysWithIdCommand;
import com.drabenia.android.brarinor.uc3.command.SearchBuddyCommand;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.login.LoginDomain;
import com.drabenia.android.brarinor.uc3.login.LoginDomainManager;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.image.DensityUtil;
import com.drabenia.android.brarinor.uclib.service.account.AccountInfo;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;

/**
 * @brief 친구 추가 Activity
 */
public class BuddyAddActivity extends BaseActivity implements View.OnClickListener,
        BuddySelectListener {

    /** 친구 검색 커맨드 */
    private SearchBuddyCommand searchBuddyCommand = null;
    /** 친구 추가 커맨드 */
    private AddBuddyCommand addBuddyCommand = null;
    /** 아이디로 친구 조회 커맨드 */
    private GetBuddysWithIdCommand getBuddysWithIdCommand = null;

    /** 아이디 입력 Layout */
    private View idLayout = null;
    /** 친구 검색 Layout */
    private View searchLayout = null;
    /** 리스트 Empty View */
    private View emptyView = null;
    /** 검색 설명 View */
    private View searchDescView = null;

    /** 아이디 입력 EditText */
    EditText requestIdEditText = null;
    /** 검색 결과 리스트 View */
    private ListView searchListView = null;
    /** 리스트 Footer Layout */
    private LinearLayout inviteFooterLayout;

    /** 친구 그루핑 Spinner Layout */
    private BuddyGroupSpinnerLayout groupSpinnerLayout = null;

    /** LoginId */
    EditText loginIdEditText = null;
    /** Domain */
    EditText domainEditText = null;

    /** 로그인 도메인 관리 */
    private LoginDomainManager domainManager = null;

    /** Buddy 리스트 Adapter */
    private BuddyListAdapter buddyAdapter = null;

    /**
     * Wires both panes' tabs and buttons to onClick, attaches the invite footer and the adapter to
     * the search list, and seeds the domain field. The keyboard is raised by ShowKeyboardRunnable,
     * posted with a 300 ms delay instead of being run at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddy_add);

        idLayout = findViewById(R.id.layout_id);
        idLayout.findViewById(R.id.layout_tap_search).setOnClickListener(this); //Tab
        idLayout.findViewById(R.id.request_buddy_btn).setOnClickListener(this); //"요청" 버튼

        /* brarinor 초대 Dialog Text */
        TextView textView = (TextView) idLayout.findViewById(R.id.text_invite_brarinor);
        // The underline flag is OR-ed in, so paint flags already set on the text view are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(this);

        searchLayout = findViewById(R.id.layout_search);
        searchLayout.findViewById(R.id.layout_tap_id).setOnClickListener(this); //Tab
        searchLayout.findViewById(R.id.search_buddy_btn).setOnClickListener(this); //"검색" 버튼
        findViewById(R.id.search_back_ico).setOnClickListener(this); //뒤로

        searchListView = (ListView) searchLayout.findViewById(R.id.listview_search);

        /* Footer 추가 */
        inviteFooterLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.buddy_add_brarinor_layout, null);
        // The footer is added before setAdapter is called below; older Android versions of
        // ListView accept footers only when they are added before the adapter is set.
        if (inviteFooterLayout != null) {
            TextView textView2 = (TextView) inviteFooterLayout.findViewById(R.id.text_invite_brarinor);
            textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView2.setOnClickListener(this);
            searchListView.addFooterView(inviteFooterLayout);
        }

        // The adapter gets this activity as its BuddySelectListener, so a chosen row comes back
        // through onBuddySelected.
        buddyAdapter = new BuddyListAdapter(mContext, this);
        searchListView.setAdapter(buddyAdapter);
        searchListView.setDivider(null); //디바이더 없음
        emptyView = searchLayout.findViewById(R.id.text_empty);
        searchDescView = searchLayout.findViewById(R.id.text_search_desc);

        requestIdEditText = (EditText) searchLayout.findViewById(R.id.request_id);

        findViewById(R.id.buddy_group_layout).setOnClickListener(this);
        groupSpinnerLayout = (BuddyGroupSpinnerLayout) findViewById(R.id.group_spinner_layout);

        // One watcher instance is shared by the login id field and the domain field.
        InputTextWatcher textWatcher = new InputTextWatcher(this);

        loginIdEditText = (EditText) findViewById(R.id.edit_loginid);
        loginIdEditText.requestFocus();
        loginIdEditText.addTextChangedListener(textWatcher);
        ViewUtil.applyInputFilter(loginIdEditText);

        domainEditText = (EditText) findViewById(R.id.edit_domain);
        domainEditText.setOnClickListener(this);
        domainEditText.addTextChangedListener(textWatcher);
        ViewUtil.applyInputFilter(domainEditText);
        findViewById(R.id.layout_domain_arrow).setOnClickListener(this);

        // Domain 표시
        domainManager = new LoginDomainManager(mContext);
        // The selected domain's name is shown and the field is made non-focusable, so a tap
        // reaches onClick's edit_domain case and opens the chooser instead of the keyboard.
        if (domainEditText != null) {
            domainEditText.setText(domainManager.getSelectedDomain().name);
            domainEditText.setFocusable(false);
        }

        new Handler().postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    /**
     * Fetches the three commands from the base class by CommandType, and their results come back
     * to handleCommandResult under the same types. onClick and onBuddySelected call methods on
     * these fields, so the fields must be set before those methods run.
     */
    @Override
    protected final void initCommands() {
        searchBuddyCommand = (SearchBuddyCommand) getCommand(CommandType.SEARCH_BUDDY);
        addBuddyCommand = (AddBuddyCommand) getCommand(CommandType.ADD_BUDDY);
        getBuddysWithIdCommand = (GetBuddysWithIdCommand) getCommand(CommandType.GET_BUDDYS_WITH_ID);
    }

    /**
     * Dispatches on the tapped view's id. The two tab cases only swap pane visibility, so text
     * typed in either pane is kept.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back_ico:
                ViewUtil.hideKeyboard(mContext, view);
                finish();
                break;

            case R.id.layout_tap_search:
                idLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // The focus request is posted to the field's message queue rather than run at
                // once, so it runs after this visibility change.
                requestIdEditText.post(new RequestFocusRunnable(this));
                break;

            case R.id.layout_tap_id:
                idLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                break;

            case R.id.search_buddy_btn:
                // Trimming makes whitespace-only input count as empty, so it gets message_empty
                // instead of being searched.
                String requestId = requestIdEditText.getText().toString().trim();
                if (StringUtil.isEmpty(requestId)) {
                    showAlertDialog(null, getString(R.string.message_empty));
                } else {
                    searchBuddyCommand.requestSearchBuddy(mContext, requestId);
                }
                break;

            case R.id.request_buddy_btn:
                String loginId = loginIdEditText.getText().toString().trim();
                String domain = domainEditText.getText().toString().trim();
                String addId = loginId + "@" + domain;

                String myId = AccountInfo.getInstance(mContext).loginId;
                Buddy existBuddy = BuddyManager.getInstance(mContext).getBuddy(addId);

                // The checks run in order: an empty part (addId would then be like
                // "@example.com"), then equality with the user's own login id, then an existing
                // buddy whose request is both waiting and sent. Only when all three pass is the
                // add request sent, with the group picked in the spinner.
                if (StringUtil.isEmpty(loginId) || StringUtil.isEmpty(domain)) {
                    showAlertDialog(null, getString(R.string.friend_alert_add_id_error2));
                } else if (addId.compareTo(myId) == 0) {
                    // 자신의 아이디 인 경우 다른 아이디 입력을 유도
                    showAlertDialog(null, getString(R.string.friend_alert_add_id_error));
                } else if (existBuddy != null && existBuddy.isWaiting() && existBuddy.isRequestSent()) {
                    // 기존 친구에 이미 친구요청 대기중 일 경우
                    showAlertDialog(null, getString(R.string.friend_alert_msg_conflicted));
                } else {
                    // 입력한 친구 추가 요청
                    addBuddyCommand.requestAddBuddy(this,
                                                    groupSpinnerLayout.getSelectedGroupId(),
                                                    addId,
                                                    null);
                }

                break;

            // NateOn으로 초대
            case R.id.text_invite_brarinor:
                // The invite link in the id pane and the one in the list footer share this id, so
                // both land here.
                getBuddysWithIdCommand.showInviteBrariNorDialog(this);
                break;

            // 도메인 선택창 호출
            case R.id.layout_domain_arrow:
                showDomainDialog();
                break;

            // While the field is non-focusable (a listed domain is chosen), a tap opens the
            // chooser. After the direct-input choice makes it focusable, a tap just edits the
            // text.
            case R.id.edit_domain:
                if (!domainEditText.isFocusable()) {
                    showDomainDialog();
                }
                break;
        }
    }

    /**
     * On success, handles the three command types. On failure, result codes 201, 323 and 324 show
     * their own message and return true without hiding the keyboard or calling the base class.
     * Every other result, success included, hides the keyboard and returns whatever the base class
     * returns.
     */
    @Override
    protected final boolean handleCommandResult(CommandType commandType, CommandResult commandResult) {
        if (commandResult.isSuccess()) {
            if (commandType == CommandType.SEARCH_BUDDY) {
                // The result list arrives as a parcelable list under "BuddyList" and replaces the
                // adapter's list before notifyDataSetChanged.
                ArrayList<BaseBuddy> list = commandResult.getResultExtras()
                                                         .getParcelableArrayList("BuddyList");

                buddyAdapter.buddyList = list;
                buddyAdapter.notifyDataSetChanged();

                // emptyView is shown only when the result has no rows. The search description is
                // hidden either way once a search has answered.
                if (buddyAdapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                searchDescView.setVisibility(View.GONE);

                // Sets the list height to hold every row: 55 dp per row converted to pixels, plus
                // the footer's measured height, plus one divider between each pair of rows. For
                // example, 3 rows at density 2.0 give 110 * 3 = 330 px, and a 100 px footer makes
                // 430. The divider height is 0 after setDivider(null), so that term adds nothing;
                // with zero rows only the footer height remains.
                int totalRow = buddyAdapter.getCount();
                int pxlist = 0;
                if (totalRow > 0) {
                    pxlist = DensityUtil.dpToPx(mContext, 55) * totalRow; // ListView 높이
                }

                int heightPx = inviteFooterLayout.getMeasuredHeight();
                pxlist += heightPx;

                ViewGroup.LayoutParams params = searchListView.getLayoutParams();
                if (params != null) {
                    int divideHeight = searchListView.getDividerHeight();
                    params.height = pxlist + ((buddyAdapter.getCount() - 1) * divideHeight);
                }

                searchListView.setLayoutParams(params);
            } else if (commandType == CommandType.ADD_BUDDY) {
                // A successful add shows a toast and closes the screen.
                showToast(R.string.friend_add_success);
                finish();
            } else if (commandType == CommandType.GET_BUDDYS_WITH_ID) {
                // The "LOGIN_ID" string and the "BuddyList" list from the extras are handed to
                // BuddyActionHelper to display.
                String loginId = commandResult.getResultExtras().getString("LOGIN_ID");

                ArrayList<Buddy> buddyList = commandResult.getResultExtras()
                                                          .getParcelableArrayList("BuddyList");

                BuddyActionHelper.showBuddysWithId(mContext, loginId, buddyList);
            }
        } else {
            if (commandResult.getResultCode() == 201) {
                showAlertDialog(null, getString(R.string.friend_add_error_param));
                return true;
            } else if (commandResult.getResultCode() == 324) {
                // Codes 324 and 323 both show friend_requested_error5 with the "ID" extra as its
                // argument, or null when the result carries no extras.
                showToast(R.string.friend_requested_error5,
                          new String[] { (commandResult.getResultExtras() == null) ? null
                                  : commandResult.getResultExtras().getString("ID") });
                return true;
            } else if (commandResult.getResultCode() == 323) {
                showToast(R.string.friend_requested_error5,
                          new String[] { (commandResult.getResultExtras() == null) ? null
                                  : commandResult.getResultExtras().getString("ID") });
                return true;
            }
        }

        // Reached on success and on any failure code not handled above.
        ViewUtil.hideKeyboard(mContext, requestIdEditText);

        return super.handleCommandResult(commandType, commandResult);

    }

    /**
     * Called by the adapter when a search result row is chosen. It applies the same own-id and
     * pending-request checks as the request button, comparing loginId with equals. It passes a
     * null group id, so the spinner's group is not used for this path.
     */
    @Override
    public final void onBuddySelected(BaseBuddy selectedBuddy) {
        String myId = AccountInfo.getInstance(mContext).loginId;
        Buddy existBuddy = BuddyManager.getInstance(mContext).getBuddy(selectedBuddy.loginId);

        if (selectedBuddy.loginId.equals(myId)) {
            // 자신의 아이디 인 경우 다른 아이디 입력을 유도 !
            showAlertDialog(null, getString(R.string.friend_alert_add_id_error));
        } else if (existBuddy != null && existBuddy.isWaiting() && existBuddy.isRequestSent()) {
            // 기존 친구에 이미 친구요청 대기중 일 경우
            showAlertDialog(null, getString(R.string.friend_alert_msg_conflicted));
        } else {
            // 선택한 친구 추가 요청
            addBuddyCommand.requestAddBuddy(this, null, selectedBuddy.loginId, null);
        }
    }

    /**
     * @brief 로그인 도메인 선택 Dialog를 표시한다.
     */
    private void showDomainDialog() {
        String curDomainId = domainEditText.getText().toString();

        if (curDomainId == null) {
            curDomainId = "";
        }

        // The field text is mapped to a list index by getPosition, with 0 passed as its second
        // argument. That index is the item pre-checked in the dialog.
        int selectedPosition = domainManager.getPosition(curDomainId, 0);

        try {
            // The dialog is built only while the activity is not finishing. Any exception thrown
            // while building or showing it is caught and ignored, so the tap then has no effect.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                DomainSelectListener selectListener = new DomainSelectListener(this, domainManager);

                // closeAlertDialog runs before the new dialog is stored in mAlertDialog, the field
                // the new dialog then replaces.
                closeAlertDialog();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(getString(R.string.domain_select));
                // domainManager itself serves as the item list. The pick goes to
                // DomainSelectListener, which holds this activity and the manager, and a cancel
                // goes to DomainDialogCancelListener.
                builder.setSingleChoiceItems(domainManager, selectedPosition, selectListener);
                builder.setOnCancelListener(new DomainDialogCancelListener(this));
                mAlertDialog = builder.create();
                mAlertDialog.show();
            }
        } catch (Exception e) {
            // DO NOTHING
        }
    }

    /**
     * @brief 선택한 도메인을 도메인 입력창에 반영한다. "직접 입력"인 경우 입력창을 비우고 편집 가능하게 한다.
     */
    static void onDomainSelected(BuddyAddActivity activity, LoginDomain domain) {
        // A null domain leaves the field unchanged. The entry whose name equals the direct_input
        // string clears the field, makes it editable and focused, and shows the keyboard 100 ms
        // later. Any other domain writes its name and makes the field non-focusable again, so the
        // next tap reopens the chooser.
        if (domain != null) {
            if (activity.getString(R.string.direct_input).equals(domain.name)) {
                activity.domainEditText.setText("");
                // After the text is cleared its length is 0, so the cursor is placed at the start
                // of the empty field.
                activity.domainEditText.setSelection(activity.domainEditText.length());
                activity.domainEditText.setFocusable(true);
                activity.domainEditText.setFocusableInTouchMode(true);
                activity.domainEditText.requestFocus();
                new Handler().postDelayed(new DomainKeyboardRunnable(activity), 100L);
            } else {
                activity.domainEditText.setText(domain.name);
                activity.domainEditText.setFocusable(false);
            }
        }
    }

}
